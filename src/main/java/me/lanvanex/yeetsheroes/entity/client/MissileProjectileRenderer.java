/*
 * Draws the missile entity nose-first along its flight path. Yaw and then pitch are interpolated
 * between the previous and current tick, and the pose is converted to entity-model space before
 * the baked model renders. The transform is popped before the base renderer runs.
 */
package me.lanvanex.yeetsheroes.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import me.lanvanex.yeetsheroes.entity.custom.MissileProjectileEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class MissileProjectileRenderer extends EntityRenderer<MissileProjectileEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/entity/missile.png");

    private final MissileProjectileModel model;

    public MissileProjectileRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        // The model is baked once from the registered layer and shared by every missile.
        this.model = new MissileProjectileModel(pContext.bakeLayer(ModModelLayers.MISSILE));
    }

    @Override
    public void render(MissileProjectileEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack,
                       MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.pushPose();

        // Point the nose (model +Z) along the flight direction, like an arrow
        pPoseStack.mulPose(Axis.YP.rotationDegrees(Mth.lerp(pPartialTicks, pEntity.yRotO, pEntity.getYRot())));
        // Pitch is applied after yaw, so it tilts the nose within the already-yawed frame. The
        // negative X axis makes a positive xRot dip the nose downward.
        pPoseStack.mulPose(Axis.XN.rotationDegrees(Mth.lerp(pPartialTicks, pEntity.xRotO, pEntity.getXRot())));

        // Entity-model space (Y down), with the missile's pivot brought to the entity's origin
        pPoseStack.scale(-1.0F, -1.0F, 1.0F);
        pPoseStack.translate(0.0F, -1.25F, 0.0F);

        // No culling, so faces seen from behind still draw.
        VertexConsumer vertexConsumer = pBuffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(pEntity)));
        this.model.renderToBuffer(pPoseStack, vertexConsumer, pPackedLight, OverlayTexture.NO_OVERLAY);

        // Restored before super.render so the base renderer gets the stack as it came in.
        pPoseStack.popPose();
        super.render(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(MissileProjectileEntity pEntity) {
        return TEXTURE;
    }
}
