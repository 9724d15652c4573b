package me.lanvanex.yeetsheroes.client.camera;

import java.lang.reflect.Field;

import me.lanvanex.yeetsheroes.block.entity.custom.VitaRayChamberBlockEntity;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class VitaRayChamberHandler {
    
    private static VitaRayChamberBlockEntity activeChamber = null;
    private static boolean cameraOverride = false;
    
    /**
     * Sets the active Vita Ray Chamber for camera control
     */
    public static void activateCamera(VitaRayChamberBlockEntity chamber) {
        activeChamber = chamber;
        cameraOverride = true;
    }
    
    /**
     * Clears the active Vita Ray Chamber camera control
     */
    public static void deactivateCamera() {
        activeChamber = null;
        cameraOverride = false;
    }
    
    /**
     * Check if the camera should be overridden for the local player
     */
    private static boolean shouldOverrideCamera() {
        if (!cameraOverride || activeChamber == null) {
            return false;
        }
        
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return false;
        }
        
        // Check if the occupant is the local player
        return activeChamber.hasOccupant() && 
               activeChamber.getOccupant() != null &&
               activeChamber.getOccupant().getUUID().equals(player.getUUID());
    }
    
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (!shouldOverrideCamera()) {
            return;
        }
        
        // Hide the player's hands when in the chamber
        event.setCanceled(true);
    }
    
    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (!shouldOverrideCamera()) {
            return;
        }
        
        // Hide the local player's own model while in the chamber
        if (event.getEntity() == Minecraft.getInstance().player) {
            event.setCanceled(true);
        }
    }
    
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (!shouldOverrideCamera()) {
            return;
        }
        
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || activeChamber == null) {
            return;
        }
        
        // Get the look angles from the chamber
        float[] angles = activeChamber.calculateLookAngles();
        
        // Set the camera angles
        event.setYaw(angles[0]);
        event.setPitch(angles[1]);
        event.setRoll(0.0f); // Keep camera level
    }
    
    @SubscribeEvent
    public static void onCameraPosition(ViewportEvent.ComputeCameraAngles event) {
        if (!shouldOverrideCamera()) {
            return;
        }
        
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || activeChamber == null) {
            return;
        }
        
        // Get the camera position from the chamber (where the player is positioned)
        Vec3 cameraPos = activeChamber.getCameraPosition();
        
        // Set the camera position through reflection on the private field
        try {
            Camera camera = event.getCamera();
            Field positionField = Camera.class.getDeclaredField("position");
            positionField.setAccessible(true);
            positionField.set(camera, cameraPos);
        } catch (Exception e) {
            System.err.println("Failed to set Vita Ray Chamber camera position: " + e.getMessage());
        }
    }
    
    /**
     * Called every client tick to find a nearby chamber whose camera is active
     * for the local player and switch the camera override on or off accordingly
     */
    public static void updateCameraState() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        
        Level level = player.level();
        if (level == null) {
            return;
        }
        
        // Search nearby for Vita Ray Chambers where this player is an occupant on camera
        boolean foundActiveCamera = false;
        BlockPos playerPos = player.blockPosition();
        
        // Search in a 5-block radius
        for (int x = -5; x <= 5; x++) {
            for (int y = -5; y <= 5; y++) {
                for (int z = -5; z <= 5; z++) {
                    BlockPos checkPos = playerPos.offset(x, y, z);
                    BlockEntity be = level.getBlockEntity(checkPos);
                    
                    if (be instanceof VitaRayChamberBlockEntity chamber) {
                        if (chamber.isCameraActive() && 
                            chamber.getOccupant() != null &&
                            chamber.getOccupant().getUUID().equals(player.getUUID())) {
                            
                            if (activeChamber != chamber) {
                                activateCamera(chamber);
                            }
                            foundActiveCamera = true;
                            break;
                        }
                    }
                }
                if (foundActiveCamera) break;
            }
            if (foundActiveCamera) break;
        }
        
        if (!foundActiveCamera && cameraOverride) {
            deactivateCamera();
        }
    }
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // Update camera state at the end of every client tick
            updateCameraState();
        }
    }
}
