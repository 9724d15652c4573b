/*
 * Replaces the bob clock returned by getBob with tickCount plus partial tick, both multiplied by
 * the entity's slow factor, so animation driven by that clock runs at the dilated rate. Entities
 * without a resolvable capability or with a factor of 1 or more keep vanilla's value.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import java.util.Optional;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin<T extends LivingEntity, M extends EntityModel<T>> {

    /**
     * Scales this entity's bob animation clock by its time-dilation factor.
     */
    @Inject(
            method = "getBob",
            at = @At("RETURN"),
            cancellable = true
    )
    @SuppressWarnings("unused")
    protected <T extends LivingEntity> void slowBob(T pLivingBase, float pPartialTick, CallbackInfoReturnable<Float> cir) {
        LazyOptional<ITimeDilation> cap = pLivingBase.getCapability(ITimeDilation.Provider.CAPABILITY);
        // Both presence and resolve are checked before the value is overridden; either failing
        // leaves the original return value in place.
        if (!cap.isPresent()) return;

        Optional<ITimeDilation> val = cap.resolve();
        if (val.isEmpty()) return;

        float factor = val.get().getSlowFactor();
        if (factor >= 1f) return;

        // E.g. tickCount 100, partial tick 0.5 and factor 0.5 give 50 + 0.25 = 50.25.
        float scaledBob = pLivingBase.tickCount * factor + pPartialTick * factor;
        cir.setReturnValue(scaledBob);
    }
}
