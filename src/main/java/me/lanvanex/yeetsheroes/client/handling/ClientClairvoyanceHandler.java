package me.lanvanex.yeetsheroes.client.handling;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashSet;
import java.util.Set;

import me.lanvanex.yeetsheroes.client.render.ModRenderTypes;
import me.lanvanex.yeetsheroes.network.packets.ClairvoyanceEffectPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client-side handler for clairvoyance detection outlines.
 * Receives entity IDs via packet and renders line-box outlines around them.
 */
public class ClientClairvoyanceHandler {
    
    // Store currently detected entity IDs
    private static final Set<Integer> clairvoyanceDetectedEntities = new HashSet<>();
    
    // Track effect duration for automatic cleanup
    private static int effectDuration = 0;
    
    // Outline color and pulse settings for current effect
    private static float currentRed;
    private static float currentGreen;
    private static float currentBlue;
    private static boolean shouldPulse;
    private static float pulseSpeed;
    
    /**
     * Handle clairvoyance effect packet - updates which entities should be outlined
     */
    public static void handleClairvoyanceEffect(ClairvoyanceEffectPayload payload) {
        // Clear previous detections and set new ones
        clairvoyanceDetectedEntities.clear();
        // A packet replaces the whole set rather than merging. With a duration of 0 or less, the
        // tick never clears it, so it stays until the next packet.
        clairvoyanceDetectedEntities.addAll(payload.entityIds());
        effectDuration = payload.duration();
        currentRed = payload.red();
        currentGreen = payload.green();
        currentBlue = payload.blue();
        shouldPulse = payload.pulse();
        pulseSpeed = payload.pulseSpeed();
    }
    
    /**
     * Clean up expired clairvoyance effects
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Count only the END phase so each client tick decrements once.
        if (event.phase != TickEvent.Phase.END) return;
        
        // Decrease effect duration and clean up if expired
        if (effectDuration > 0) {
            effectDuration--;
            if (effectDuration <= 0) {
                clairvoyanceDetectedEntities.clear();
            }
        }
    }
    
    /**
     * Render clairvoyance outlines on detected entities
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        if (clairvoyanceDetectedEntities.isEmpty()) return;
        if (Minecraft.getInstance().level == null) return;
        
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
        
        // Render outline for each detected entity
        for (int entityId : clairvoyanceDetectedEntities) {
            Entity entity = Minecraft.getInstance().level.getEntity(entityId);
            // Skip IDs not loaded on this client, dead entities and non-living ones.
            if (entity == null || !entity.isAlive() || !(entity instanceof LivingEntity)) {
                continue;
            }
            
            renderClairvoyantOutline(entity, event.getPartialTick(), poseStack, bufferSource);
        }
        
        // Flush the shared buffer so the lines draw during this stage.
        bufferSource.endBatch();
    }
    
    /**
     * Render outline box on entity using custom outline render type
     */
    private static void renderClairvoyantOutline(Entity entity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource) {
        var mc = Minecraft.getInstance();
        
        // Calculate interpolated position
        double x = entity.xo + (entity.getX() - entity.xo) * partialTicks;
        double y = entity.yo + (entity.getY() - entity.yo) * partialTicks;
        double z = entity.zo + (entity.getZ() - entity.zo) * partialTicks;
        
        // Get camera position for world-relative rendering
        Vec3 cameraPos = mc.gameRenderer.getMainCamera().getPosition();
        double camX = cameraPos.x();
        double camY = cameraPos.y();
        double camZ = cameraPos.z();
        
        // Apply transforms
        poseStack.pushPose();
        // Positions are made camera-relative because the pose stack at this stage has the camera
        // as its origin.
        poseStack.translate(x - camX, y - camY, z - camZ);
        
        // Get entity bounding box and apply slight inflation for better visibility
        AABB aabb = entity.getBoundingBox().move(-entity.getX(), -entity.getY(), -entity.getZ());
        // This adds 0.1 on each side, so each dimension grows by 0.2.
        aabb = aabb.inflate(0.1); // Slightly larger than entity
        
        // Create pulsing effect by varying alpha
        long time = System.currentTimeMillis() % (long)(2000.0f / pulseSpeed);
        float pulseAlpha = shouldPulse 
            ? (float) (0.5 + 0.3 * Math.sin(time * Math.PI / 1000.0))
            : 1.0f;
        
        // Render using clairvoyance outline render type
        VertexConsumer vertexConsumer = bufferSource.getBuffer(ModRenderTypes.CLAIRVOYANCE_OUTLINE);
        LevelRenderer.renderLineBox(poseStack, vertexConsumer, aabb, currentRed, currentGreen, currentBlue, pulseAlpha);
        
        // Match the push so one entity's translation doesn't carry into the next.
        poseStack.popPose();
    }
}
