/*
 * Hooks the start of the shared body-model render call. While the first-person renderer is active
 * and has a filter set, the model draws nothing; in every other state vanilla rendering runs
 * unchanged.
 */
package me.lanvanex.yeetsheroes.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import me.lanvanex.yeetsheroes.client.render.FirstPersonPlayerRenderer;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AgeableListModel.class)
public abstract class AgeableListModelMixin<E extends Entity> extends EntityModel<E> {

    /**
     * During first-person rendering with a filter, suppress
     * the main body model.
     */
    @Inject(method = "renderToBuffer", at = @At("HEAD"), cancellable = true)
    public void suppressBodyDuringFilteredRender(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, int pColor, CallbackInfo ci) {
        // Both checks are needed: a filter that is set outside first-person rendering hides
        // nothing, and cancelling at the head skips the whole vanilla method.
        if (FirstPersonPlayerRenderer.isRendering() && FirstPersonPlayerRenderer.getFilter() != null) {
            ci.cancel();
        }
    }
}
