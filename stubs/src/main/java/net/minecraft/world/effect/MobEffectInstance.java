// Stand-in for Minecraft's MobEffectInstance (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    public boolean is(Holder<MobEffect> other) {
        return effect.value() == other.value();
    }

    /** Merges a re-applied effect: a higher amplifier or a longer duration wins. True if anything changed. */
    public boolean update(MobEffectInstance other) {
        if (!is(other.effect)) return false;
        boolean changed = false;
        // A stronger re-application simply replaces this one here; Minecraft keeps the weaker,
        // longer-lasting instance as a hidden effect that comes back when the stronger one ends.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && (other.isInfiniteDuration() || (!isInfiniteDuration() && other.duration > duration))) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** One tick: applies the effect if due and counts the duration down. False when the effect has ended. */
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        if (!hasRemainingDuration()) return false;
        // An infinite effect is checked with duration -1 here, while Minecraft passes the entity's
        // tick count, so interval effects fire only once their interval has shrunk to 1 or 0;
        // onUpdate is never run, where Minecraft calls it when a hidden effect takes over.
        if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) {
            return false;
        }
        if (!isInfiniteDuration()) duration--;
        return hasRemainingDuration();
    }

    private boolean hasRemainingDuration() {
        return isInfiniteDuration() || duration > 0;
    }

    public void onEffectStarted(LivingEntity entity) {
        effect.value().onEffectStarted(entity, amplifier);
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        return Integer.compare(other.duration, duration);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof MobEffectInstance m && duration == m.duration && amplifier == m.amplifier
                && ambient == m.ambient && visible == m.visible && showIcon == m.showIcon && effect.value() == m.effect.value());
    }

    @Override
    public int hashCode() {
        return ((effect.value().hashCode() * 31 + duration) * 31 + amplifier) * 31 + (ambient ? 1 : 0);
    }

    @Override
    public String toString() {
        return effect.getRegisteredName() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
