/*
 * Accessor giving LivingEntityMixin a setter for MobEffectInstance's duration so slowed entities
 * can have their effect durations extended.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MobEffectInstance.class)
public interface MobEffectDurationAccessor {
    @Accessor("duration")
    void yeetsheroes$setDuration(int duration);
}
