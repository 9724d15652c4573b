/*
 * After each player tick, moves the player's item-cooldown tick counter back by whole ticks of 1 -
 * factor, gathered in a float remainder, so cooldowns pass at the dilated rate. The hook has no
 * side check, so it runs wherever the player ticks and has the capability.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Slows item cooldowns for players in a dilation field: after each tick the cooldown
 * tick counter is rolled back by the accumulated whole ticks of (1 - factor).
 */
@Mixin(Player.class)
public abstract class PlayerCooldownMixin {

    @Unique private float yeetsheroes$cooldownRemainder = 0.0F;

    @Inject(method = "tick", at = @At("RETURN"))
    public void slowCooldowns(CallbackInfo ci) {
        Player self = (Player) (Object) this;
        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            float factor = cap.getSlowFactor();
            if (factor >= 1f) {
                yeetsheroes$cooldownRemainder = 0.0F;
                return;
            }
            yeetsheroes$cooldownRemainder += 1.0F - factor;
            // E.g. factor 0.5 gives a remainder of 0.5, then 1.0, so every second tick rolls the
            // counter back by 1 and cooldowns take twice as long.
            int rollback = (int) yeetsheroes$cooldownRemainder;
            yeetsheroes$cooldownRemainder -= rollback;
            // Ticks that don't complete a whole step leave the counter untouched.
            if (rollback <= 0) return;

            ItemCooldownsAccessor cooldowns = (ItemCooldownsAccessor) self.getCooldowns();
            cooldowns.yeetsheroes$setTickCount(cooldowns.yeetsheroes$getTickCount() - rollback);
        });
    }
}
