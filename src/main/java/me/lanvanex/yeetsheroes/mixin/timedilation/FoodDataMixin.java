/*
 * On the server, after each FoodData tick of a slowed player, rolls tickTimer back by whole ticks
 * of time debt (1 minus the slow factor). A fractional remainder carries partial debt to later
 * ticks and is reset when the player is no longer slowed.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FoodData.class)
public abstract class FoodDataMixin {
    @Unique
    private float yeetsheroes$tickTimerRemainder = 0f;

    @Inject(method = "tick", at = @At("RETURN"))
    public void slowFoodTicks(Player player, CallbackInfo ci) {
        if (player.level().isClientSide())
            return;
        player.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            ITimeDilation dilation = cap;
            float factor = dilation.getSlowFactor();
            if (factor >= 1.0f) {
                yeetsheroes$tickTimerRemainder = 0f;
                return;
            }
            // With factor 0.5, the debt is 0.5 per tick. The remainder reaches 1.0 every second
            // tick, so the timer is rolled back by 1 on every other tick.
            float debt = 1.0f - factor;
            // Roll the food tick timer back by the whole ticks of accumulated debt
            yeetsheroes$tickTimerRemainder += debt;
            int rollback = (int) yeetsheroes$tickTimerRemainder;
            yeetsheroes$tickTimerRemainder -= rollback;
            // Skips the write on ticks where the debt has not yet added up to a whole tick.
            if (rollback <= 0) return;
            FoodDataAccessor accessor = (FoodDataAccessor) this;
            accessor.yeetsheroes$setTickTimer(accessor.yeetsheroes$getTickTimer() - rollback);
        });
    }
}
