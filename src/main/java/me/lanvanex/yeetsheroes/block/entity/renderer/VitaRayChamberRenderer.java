/*
 * Draws the vita-ray chamber model from its front-bottom multiblock block entity, and draws its
 * occupant while the chamber is complete. render centres and lifts the pose, turns it by facing,
 * flips it 180° about Z and scales it by 0.9. It then resets the shared model's parts, sets
 * injection visibility from the injection count and, when complete, applies the priming animation
 * at the block entity's animation time. The occupant uses a slim or default player model chosen
 * from the client skin and is drawn before the chamber.
 */
package me.lanvanex.yeetsheroes.block.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import me.lanvanex.yeetsheroes.block.custom.VitaRayChamber;
import me.lanvanex.yeetsheroes.block.entity.custom.VitaRayChamberBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.model.VitaRayChamberModel;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class VitaRayChamberRenderer implements BlockEntityRenderer<VitaRayChamberBlockEntity> {
    private final static ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/entity/vita_ray_chamber.png");
    private final VitaRayChamberModel model;
    private final PlayerModel<Player> defaultPlayerModel;
    private final PlayerModel<Player> slimPlayerModel;

    public VitaRayChamberRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new VitaRayChamberModel<>(context.bakeLayer(VitaRayChamberModel.LAYER_LOCATION));
        // The boolean is the slim-arms flag, false for the default model and true for the slim
        // one.
        this.defaultPlayerModel = new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false);
        this.slimPlayerModel = new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER_SLIM), true);
    }

    @Override
    public void render(VitaRayChamberBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState state = blockEntity.getBlockState();
        // Other multiblock parts return, so the chamber is drawn once.
        if (state.getValue(VitaRayChamber.PART) != VitaRayChamber.MultiblockPart.FRONT_BOTTOM) return;

        final float scale = 0.9f;
        poseStack.pushPose();
        // This runs before rotation and scale, so it is in block units: 1.5 * 0.9 = 1.35 blocks up
        // from the block centre.
        poseStack.translate(0.5, 1.5 * scale, 0.5);

        poseStack.mulPose(Axis.YP.rotationDegrees(-state.getValue(VitaRayChamber.FACING).toYRot()));
        // The half turn about Z turns the model upside down and mirrors its X axis, matching model
        // coordinates whose Y points down.
        poseStack.mulPose(Axis.ZP.rotationDegrees(180f));
        poseStack.scale(scale, scale, scale);

        // The model instance is shared across all chambers and frames, so a previous frame's
        // animated pose is cleared before this frame sets visibility and animates.
        this.model.root().getAllParts().forEach(ModelPart::resetPose);

        float time = blockEntity.getAnimationTime(partialTick);
        int injectionCount = blockEntity.getInjectionCount();
        // Each injection part shows when the count reaches its index. For example, a count of 3
        // shows injections 1 to 3 and hides 4 to 6. At time 32 or later these assignments are
        // skipped.
        if(time < 32.0f) {
            this.model.injection1.visible = injectionCount >= 1;
            this.model.injection2.visible = injectionCount >= 2;
            this.model.injection3.visible = injectionCount >= 3;
            this.model.injection4.visible = injectionCount >= 4;
            this.model.injection5.visible = injectionCount >= 5;
            this.model.injection6.visible = injectionCount >= 6;
        }

        if(state.getValue(VitaRayChamber.COMPLETE)) {
            applyPrimingAnimation(model, time);
            Player player = blockEntity.getOccupant();

            // The occupant is hidden while the chamber animation plays
            if(player != null) {
                // For example, time 100 skips the player and time 300 draws them. A null occupant
                // is never drawn.
                if(time < 32.0f || time > 258.0f)
                    renderPlayerOnContainer(poseStack, bufferSource, packedLight, packedOverlay, player);
            }
        } else {
            this.model.root().getAllParts().forEach(ModelPart::resetPose);
        }
        
        // The chamber is drawn after the player with a translucent render type.
        final VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucent(TEXTURE));
        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay);

        poseStack.popPose();
    }

    private void renderPlayerOnContainer(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay, Player player) {
        poseStack.pushPose();

        // A player that is not an AbstractClientPlayer gets the default model and the default skin
        // texture.
        boolean isSlim = false;
        if (player instanceof AbstractClientPlayer clientPlayer) {
            isSlim = clientPlayer.getSkin().model() == PlayerSkin.Model.SLIM;
        }
        
        PlayerModel<Player> playerModel = isSlim ? this.slimPlayerModel : this.defaultPlayerModel;
        // Clearing young makes sure the model is drawn at adult proportions.
        playerModel.young = false;

        // The offsets are in the chamber's flipped, scaled frame, and the quarter turn about X
        // reorients the player model inside the chamber.
        poseStack.translate(0.0, 0.85, 1.1);
        poseStack.scale(0.8f, 0.8f, 0.8f);
        poseStack.mulPose(Axis.XP.rotationDegrees(-90f));

        ResourceLocation skin = player instanceof AbstractClientPlayer clientPlayer ? clientPlayer.getSkin().texture() : DefaultPlayerSkin.getDefaultTexture();
        VertexConsumer playerVertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucent(skin));
        playerModel.renderToBuffer(poseStack, playerVertexConsumer, packedLight, packedOverlay);

        poseStack.popPose();
    }

    /**
     * Apply the priming animation to the container model.
     *
     * @param model the container model
     * @param animationTime  the animation time
     */
    private void applyPrimingAnimation(VitaRayChamberModel model, float animationTime) {
        // A new state is started at tick 0 on every call, and animationTime is handed to animate,
        // so the pose depends only on animationTime and the same time always gives the same frame.
        AnimationState animationState = new AnimationState();
        animationState.updateTime(animationTime, 1);
        animationState.start(0);
        model.animate(animationState, VitaRayChamberModel.PRIMING, animationTime);
    }
}
