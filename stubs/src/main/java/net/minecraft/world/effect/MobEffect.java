// Stand-in for Minecraft's MobEffect (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** Called by the entity each tick the effect says it applies (shouldApplyEffectTickThisTick); false removes it. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }
}
