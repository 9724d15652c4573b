// Stand-in for Minecraft's BlockEntityRenderDispatcher (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer.blockentity;

import java.util.Collections;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;

// The block-entity renderers in use, built from BlockEntityRenderers' providers (on first use, or by createRenderers()).
public class BlockEntityRenderDispatcher {
    private final EntityModelSet entityModels;
    private Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRenderer<?>> renderers = Collections.emptyMap();
    private boolean built;

    public BlockEntityRenderDispatcher(EntityModelSet entityModels) {
        this.entityModels = entityModels;
    }

    /** Stand-in helper (the game does this on resource reload). */
    public void createRenderers() {
        renderers = BlockEntityRenderers.createEntityRenderers(
                new BlockEntityRendererProvider.Context(entityModels, Minecraft.getInstance().font));
        built = true;
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        if (!built) {
            createRenderers();
        }
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.getType());
    }

    /** Runs the block entity's renderer, if it has one (vertices go nowhere). */
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        if (renderer != null) {
            renderer.render(blockEntity, partialTick, poseStack, bufferSource, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        }
    }
}
