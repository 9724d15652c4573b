/*
 * Extends player rendering in three places. A player with an energy beam gets only a yaw turn in
 * place of vanilla's body rotations. After rotations, the pose matrix is stored by player UUID
 * whenever first-person or world rendering is flagged. After a full render during world rendering,
 * each listed model part's offset, rotation, scale and visibility is stored by UUID. The contrail
 * renderer's getter list decides which parts are captured and in what order.
 */
package me.lanvanex.yeetsheroes.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;
import java.util.function.Function;

import me.lanvanex.yeetsheroes.client.handling.ClientEnergyBeamHandler;
import me.lanvanex.yeetsheroes.client.handling.PlayerRotationStorage;
import me.lanvanex.yeetsheroes.client.render.ClientRenderState;
import me.lanvanex.yeetsheroes.client.render.FirstPersonPlayerRenderer;
import me.lanvanex.yeetsheroes.client.render.SpeedsterContrailRenderer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public class PlayerRendererMixin {
    @Inject(method = "setupRotations", at = @At(value = "HEAD"), cancellable = true)
    protected void nullifyPoseStack(AbstractClientPlayer pEntity, PoseStack pPoseStack, float pBob, float pYBodyRot, float pPartialTick, float pScale, CallbackInfo ci) {
        if (ClientEnergyBeamHandler.hasBeam(pEntity)) {
            // Cancelling skips the rest of vanilla's rotation setup, so only the yaw below is
            // applied; for example, a body yaw of 30 gives a 150-degree turn about Y.
            ci.cancel();
            pPoseStack.mulPose(Axis.YP.rotationDegrees(180.0F - pYBodyRot));
        }
    }

    @Inject(method = "setupRotations", at = @At("RETURN"))
    protected void saveRotation(AbstractClientPlayer pEntity, PoseStack pPoseStack, float pBob, float pYBodyRot, float pPartialTick, float pScale, CallbackInfo ci) {
        if (FirstPersonPlayerRenderer.isRendering() || ClientRenderState.isWorldRendered) {
            // Recorded at return, so the stored matrix already includes the rotations this method
            // applied.
            PlayerRotationStorage.setRotation(pEntity.getUUID(), pPoseStack.last().pose());
        }
    }

    @Unique
    private PlayerRotationStorage.PartTransform[] yeetsheroes$extractPartTransforms(PlayerModel<?> model) {
        List<Function<PlayerModel<?>, ModelPart>> getters = SpeedsterContrailRenderer.PART_GETTERS;
        // Index i of the result matches index i of PART_GETTERS, and an empty getter list gives an
        // empty array.
        PlayerRotationStorage.PartTransform[] transforms = new PlayerRotationStorage.PartTransform[getters.size()];
        for (int i = 0; i < getters.size(); i++) {
            ModelPart part = getters.get(i).apply(model);
            transforms[i] = new PlayerRotationStorage.PartTransform(
                    part.x, part.y, part.z,
                    part.xRot, part.yRot, part.zRot,
                    part.xScale, part.yScale, part.zScale,
                    part.visible);
        }
        return transforms;
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void capturePartTransforms(AbstractClientPlayer pEntity, float pEntityYaw, float pPartialTicks,
                                        PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, CallbackInfo ci) {
        if (!ClientRenderState.isWorldRendered) return;
        // The cast goes through Object because the mixin class is not declared as a PlayerRenderer
        // subtype, though at runtime it is merged into one.
        PlayerRenderer renderer = (PlayerRenderer) (Object) this;
        PlayerRotationStorage.PartTransform[] transforms = yeetsheroes$extractPartTransforms(renderer.getModel());
        PlayerRotationStorage.setModelTransforms(pEntity.getUUID(), transforms);
    }
}
