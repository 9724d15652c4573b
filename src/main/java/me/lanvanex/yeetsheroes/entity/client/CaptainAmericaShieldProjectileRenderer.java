/*
 * Draws the thrown shield entity as a flat disc. It is raised to half the entity's height and
 * turned to the interpolated yaw. While in flight it also spins about the vertical axis, and once
 * grounded it keeps only the yaw. After converting to entity-model space it renders the baked
 * model, then pops its transform before handing over to the base renderer.
 */
package me.lanvanex.yeetsheroes.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import me.lanvanex.yeetsheroes.entity.custom.CaptainAmericaShieldProjectileEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class CaptainAmericaShieldProjectileRenderer extends EntityRenderer<CaptainAmericaShieldProjectileEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/entity/captain_america_shield.png");

    /** Degrees the flying shield turns per tick. */
    private static final float SPIN_SPEED = 36.0F;

    private final CaptainAmericaShieldProjectileModel model;

    public CaptainAmericaShieldProjectileRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        // The model is baked once from the registered layer and reused for every shield.
        this.model = new CaptainAmericaShieldProjectileModel(pContext.bakeLayer(ModModelLayers.CAPTAIN_AMERICA_SHIELD));
    }

    @Override
    public void render(CaptainAmericaShieldProjectileEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack,
                       MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.pushPose();

        // Flat disc, facing the flight direction and spinning while it flies
        pPoseStack.translate(0.0F, pEntity.getBbHeight() / 2.0F, 0.0F);
        // Blending previous and current yaw by the partial tick keeps turning smooth between
        // ticks.
        pPoseStack.mulPose(Axis.YP.rotationDegrees(Mth.lerp(pPartialTicks, pEntity.yRotO, pEntity.getYRot())));
        if (!pEntity.isGrounded()) {
            // This adds to the yaw about the same axis. For example, at tickCount 5 and partial
            // 0.5 it adds 5.5 × 36 = 198 degrees.
            pPoseStack.mulPose(Axis.YP.rotationDegrees((pEntity.tickCount + pPartialTicks) * SPIN_SPEED));
        }

        // Entity-model space (Y down), with the shield's pivot brought to the entity's centre
        pPoseStack.scale(-1.0F, -1.0F, 1.0F);
        pPoseStack.translate(0.0F, -2.873F, 0.0F);

        // No culling, so the disc stays visible from both sides.
        VertexConsumer vertexConsumer = pBuffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(pEntity)));
        this.model.renderToBuffer(pPoseStack, vertexConsumer, pPackedLight, OverlayTexture.NO_OVERLAY);

        // Popping first gives the base renderer the stack as it came in.
        pPoseStack.popPose();
        super.render(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(CaptainAmericaShieldProjectileEntity pEntity) {
        return TEXTURE;
    }
}
