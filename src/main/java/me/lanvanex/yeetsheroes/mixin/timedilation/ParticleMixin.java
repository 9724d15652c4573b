/*
 * Slows client particles by cancelling some of their ticks. The slow factor at the particle's
 * position decides how many ticks run, a float accumulator carries the fractions between ticks,
 * and at factor 1 or more the accumulator resets and every tick runs.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.client.handling.ClientTimeDilationHandler;

import net.minecraft.client.particle.Particle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Particle.class)
public abstract class ParticleMixin {

    @Shadow protected double x;
    @Shadow protected double y;
    @Shadow protected double z;

    @Unique private float yeetsheroes$tickAccumulator = 0.0F;

    /**
     * Skips particle ticks so that a slowed particle only ticks once its accumulated
     * slow factor reaches a whole tick.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    public void slowParticleTick(CallbackInfo ci) {
        float factor = ClientTimeDilationHandler.getSlowFactorNear(x, y, z);

        if (factor >= 1f) {
            yeetsheroes$tickAccumulator = 0.0F;
            return;
        }

        // With factor 0.3 the accumulator goes 0.3, 0.6, 0.9, 1.2, so the fourth call runs and
        // keeps 0.2; this works out to about three ticks in ten.
        yeetsheroes$tickAccumulator += factor;

        if (yeetsheroes$tickAccumulator >= 1.0F) {
            // Subtracting instead of zeroing keeps the fractional leftover, so the long-run tick
            // rate matches the factor.
            yeetsheroes$tickAccumulator -= 1.0F;
        } else {
            ci.cancel();
        }
    }
}
