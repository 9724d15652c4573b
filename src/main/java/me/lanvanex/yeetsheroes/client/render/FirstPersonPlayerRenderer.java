package me.lanvanex.yeetsheroes.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Predicate;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.phys.Vec3;

/**
 * Static utility for rendering the local player in first person via
 * {@link PlayerRenderer#render}.
 */
public class FirstPersonPlayerRenderer {

    private static boolean rendering = false;
    private static Predicate<RenderLayer<?, ?>> layerFilter = null;

    public static boolean isRendering() {
        return rendering;
    }

    /**
     * Renders the local player as a first-person character if the player exists
     * and the camera is in first-person mode. No-op otherwise.
     *
     * Safe to call every frame — filters on both conditions.
     *
     * @param partialTick Current partial tick for smooth animation interpolation.
     */
    public static void renderIfFirstPerson(float partialTick) {
        renderIfFirstPerson(partialTick, null);
    }

    /**
     * Renders the local player as a first-person character with optional layer filtering.
     * If {@code filter} is non-null, only layers that pass the predicate are rendered.
     * If {@code filter} is null, no filtering is applied.
     *
     * @param partialTick Current partial tick for smooth animation interpolation.
     * @param filter Optional predicate selecting the layers to render. If null, no filtering.
     */
    public static void renderIfFirstPerson(float partialTick, Predicate<RenderLayer<?, ?>> filter) {
        Minecraft mc = Minecraft.getInstance();

        if (mc.player == null) return;
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON) return;
        
        rendering = true;
        layerFilter = filter;

        try {
            PlayerRenderer renderer = (PlayerRenderer) mc.getEntityRenderDispatcher()
                    .getRenderer(mc.player);

            MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
            Vec3 camPos = mc.gameRenderer.getMainCamera().getPosition();

            PoseStack poseStack = new PoseStack();
            poseStack.translate(
                    mc.player.getX() - camPos.x,
                    mc.player.getY() - camPos.y,
                    mc.player.getZ() - camPos.z
            );

            // Full light so the model is not shadowed by nearby blocks.
            int fullLight = net.minecraft.client.renderer.LightTexture.FULL_BRIGHT;

            renderer.render(
                    mc.player,
                    mc.player.yBodyRot,
                    partialTick,
                    poseStack,
                    bufferSource,
                    fullLight
            );
        } finally {
            rendering = false;
            layerFilter = null;
        }
    }

    /**
     * Retrieves the current layer filter during rendering.
     * Returns null if not currently rendering or no filter is set.
     */
    public static Predicate<RenderLayer<?, ?>> getFilter() {
        return layerFilter;
    }

    /**
     * Checks if a render layer should be rendered based on the current filter.
     * Returns true if no filter is set or if the layer passes the filter.
     */
    public static boolean shouldRenderLayer(RenderLayer<?, ?> layer) {
        if (layerFilter == null) return true;
        return layerFilter.test(layer);
    }
}
