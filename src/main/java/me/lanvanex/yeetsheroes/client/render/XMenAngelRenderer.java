/*
 * A player render layer that draws the wing model only while the player's synced GLIDING animation
 * is active and FirstPersonPlayerRenderer allows this layer. The wings are attached to the parent
 * model's body part, so they take on whatever pose the body has in that frame. They are then
 * animated and drawn with the wing texture.
 */
package me.lanvanex.yeetsheroes.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import me.lanvanex.yeetsheroes.client.animation.ClientPlayerAnimationManager;
import me.lanvanex.yeetsheroes.client.models.wings.XMenAngelModel;
import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class XMenAngelRenderer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Wing texture that the model's 64 by 32 UV layout maps onto.
     */
    private static final ResourceLocation WINGS_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/entity/xmen_angel_wings.png");

    /**
     * Supplied by the caller; this layer uses the same instance for every player it draws.
     */
    private final XMenAngelModel model;

    public XMenAngelRenderer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, XMenAngelModel model) {
        super(parent);
        this.model = model;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {

        // The gliding state reaches every client through the synced GLIDING animation
        if (!ClientPlayerAnimationManager.isPlayerAnimationActive(player, ServerPlayerAnimationManager.AnimationType.GLIDING)) return;
        // Also stops whenever FirstPersonPlayerRenderer.shouldRenderLayer rejects this layer.
        if (!FirstPersonPlayerRenderer.shouldRenderLayer(this)) return;

        // The push and pop keep the body transform from reaching any layer drawn after this one.
        poseStack.pushPose();

        // Follow the body part, which the gliding animation lays flat
        getParentModel().body.translateAndRotate(poseStack);

        // Runs before drawing in every call because the model is shared, so the flap angle has to
        // be set for this player and frame.
        this.model.setupAnim(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // No culling, so both faces of the zero-thickness feather planes show.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(WINGS_TEXTURE));
        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.popPose();
    }
}
