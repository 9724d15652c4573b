/*
 * After each vanilla creeper tick, slows the fuse by taking whole ticks of time debt (1 minus the
 * slow factor) off swell while it is positive. A fractional remainder carries the leftover debt
 * between ticks and is reset whenever there is no slowdown or no swelling.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
public abstract class CreeperMixin {
    @Shadow private int swell;

    @Unique
    private float yeetsheroes$swellRemainder = 0.0f;

    @Inject(method = "tick", at = @At("RETURN"))
    public void postTick(CallbackInfo ci) {
        Creeper self = (Creeper)(Object)this;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            ITimeDilation dilation = cap;
            float factor = dilation.getSlowFactor();

            if (factor >= 1.0f) {
                yeetsheroes$swellRemainder = 0.0f;
                return;
            }

            // Debt is the share of this tick the creeper should not have advanced. A factor of
            // 0.25 gives 0.75 per tick.
            float debt = 1.0f - factor;

            if (swell > 0) {
                // With debt 0.75, the remainder goes 0.75 (nothing removed), then 1.5 (1 removed,
                // leaving 0.5), then 1.25 (1 removed, leaving 0.25).
                yeetsheroes$swellRemainder += debt;
                int counteract = (int) yeetsheroes$swellRemainder;
                yeetsheroes$swellRemainder -= counteract;

                // Clamped so the rollback never pushes swell below 0.
                swell = Math.max(0, swell - counteract);
            } else {
                // Debt is not saved up while the creeper is not swelling, so a later fuse starts
                // with no backlog.
                yeetsheroes$swellRemainder = 0.0f;
            }
        });
    }
}
