// Stand-in for Minecraft's Minecraft (Minecraft is not served here): only what this mod calls.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.StandInClient;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

import org.joml.Matrix4f;

// The client: one instance, holding the local player, the client level, the open screen, options and font.
// The start fills player and level. Stand-in drivers (what the game loop would do):
//   tick()                    ClientTickEvent START, client level tick, screen tick, particles, ClientTickEvent END
//   pressKey/releaseKey(code) a keyboard key (GLFW code): key mappings bound to it go down and count a click (or the open screen gets it)
//   renderFrame(mx, my, pt)   the HUD overlay event and the open screen, into a GuiGraphics that keeps the text drawn
//   renderLevel(pt)           camera angles event, then RenderLevelStageEvent for each stage
// When the integrated server opens a menu for this client's player, the registered screen for it opens (MenuScreens).
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();

    private final Window window = new Window();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(entityModels);
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(entityModels);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ParticleEngine particleEngine = new ParticleEngine();
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private final Map<ResourceLocation, Map<ResourceLocation, TextureAtlasSprite>> atlases = new HashMap<>();
    private long clientTicks;

    private Minecraft() {
        // one process: when the server opens a menu for our player, show its screen over that same menu
        ServerPlayer.CLIENT_MENU_OPENER = (serverPlayer, menu, title, extraData) -> {
            if (player != null && player.getUUID().equals(serverPlayer.getUUID()) && MenuScreens.isRegistered(menu.getType())) {
                MenuScreens.open(menu, title);
                player.setServerSideCloser(serverPlayer::closeContainer);
            }
        };
    }

    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public void setScreen(Screen newScreen) {
        Screen old = this.screen;
        if (old != null && old != newScreen) {
            old.removed();
        }
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /**
     * One client tick: ClientTickEvent START; our player's state from the integrated server; the client level's tick
     * between client-side LevelTickEvents (its block entities and entities; the local player's tick posts its
     * client-side PlayerTickEvent); the open screen; particles; ClientTickEvent END.
     */
    public void tick() {
        net.minecraftforge.network.SimpleChannel.deliverRepliesToClient();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        StandInClient.syncFromServer();
        if (level != null) {
            ClientLevel ticking = level;
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.START, ticking, () -> true));
            ticking.tick(() -> true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.END, ticking, () -> true));
        }
        if (screen != null) {
            screen.tick();
        }
        particleEngine.tick();
        clientTicks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Stand-in helper for one frame of GUI drawing: the HUD overlay event (CustomizeGuiOverlayEvent.Chat),
     * then the open screen with ScreenEvent.Render.Pre/Post around it. Returns the GuiGraphics, whose drawn text a test can read.
     */
    public GuiGraphics renderFrame(int mouseX, int mouseY, float partialTick) {
        GuiGraphics graphics = new GuiGraphics(this, renderBuffers.bufferSource());
        MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.Chat(window, graphics, partialTick, 0, 0));
        if (screen != null) {
            Screen shown = screen;
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(shown, graphics, mouseX, mouseY, partialTick))) {
                shown.render(graphics, mouseX, mouseY, partialTick);
            }
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(shown, graphics, mouseX, mouseY, partialTick));
        }
        return graphics;
    }

    /** Stand-in helper: a key goes down (GLFW key code). With no screen open, mappings bound to it go down and count a click. */
    public void pressKey(int keyCode) {
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
        if (screen != null) {
            screen.keyPressed(keyCode, 0, 0);
        } else {
            KeyMapping.set(key, true);
            KeyMapping.click(key);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0, InputConstants.PRESS, 0));
    }

    /** Stand-in helper: a key goes up (GLFW key code). */
    public void releaseKey(int keyCode) {
        KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(keyCode), false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0, InputConstants.RELEASE, 0));
    }

    /** Stand-in helper: the camera follows the player, ViewportEvent.ComputeCameraAngles, then each RenderLevelStageEvent. */
    public void renderLevel(float partialTick) {
        Camera camera = gameRenderer.getMainCamera();
        float yaw = 0.0F;
        float pitch = 0.0F;
        if (player != null) {
            Vec3 position = player.position();
            camera.setPosition(new Vec3(position.x, position.y + player.getEyeHeight(), position.z));
            yaw = player.getYRot();
            pitch = player.getXRot();
        }
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(gameRenderer, camera, partialTick, yaw, pitch, 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setRotation(angles.getYaw(), angles.getPitch());
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ALL) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, levelRenderer, poseStack, new Matrix4f(),
                    (int) clientTicks, partialTick, camera));
        }
    }

    public Window getWindow() {
        return window;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public ParticleEngine getParticleEngine() {
        return particleEngine;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    // One sprite per (atlas, name), made on first ask.
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        Map<ResourceLocation, TextureAtlasSprite> sprites = atlases.computeIfAbsent(atlas, a -> new HashMap<>());
        return name -> sprites.computeIfAbsent(name, n -> new TextureAtlasSprite(atlas, n));
    }

}
