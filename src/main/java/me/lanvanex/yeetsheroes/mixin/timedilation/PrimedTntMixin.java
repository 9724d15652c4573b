/*
 * Makes a primed TNT fuse burn down at the slow-factor rate on the server. After each tick it adds
 * whole fuse ticks back, using a fractional remainder that persists between ticks.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.world.entity.item.PrimedTnt;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PrimedTnt.class)
public abstract class PrimedTntMixin {

    /**
     * Holds the fractional fuse ticks still owed. After each restore it stays in the range [0, 1).
     */
    @Unique
    private float yeetsheroes$fuseRemainder = 0f;

    @Shadow
    public abstract void setFuse(int ticks);

    @Shadow
    public abstract int getFuse();

    @Inject(method = "tick", at = @At("RETURN"))
    public void postTick(CallbackInfo ci) {
        PrimedTnt self = (PrimedTnt)(Object)this;

        if (self.level().isClientSide()) return;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(dilation -> {
            float factor = dilation.getSlowFactor();

            if (factor >= 1f) {
                yeetsheroes$fuseRemainder = 0f;
                return;
            }

            // With factor 0.25, the debt is 0.75 per tick. The remainder goes 0.75 (restore 0),
            // then 1.5 (restore 1, leaving 0.5), then 1.25 (restore 1), so the fuse loses about
            // 0.25 net per tick.
            float debt = 1.0f - factor;

            // Once the fuse reaches zero, nothing is restored and the remainder is cleared.
            if (getFuse() > 0) {
                yeetsheroes$fuseRemainder += debt;

                int restore = (int)yeetsheroes$fuseRemainder;
                yeetsheroes$fuseRemainder -= restore;

                setFuse(getFuse() + restore);
            } else {
                yeetsheroes$fuseRemainder = 0f;
            }
        });
    }

}
