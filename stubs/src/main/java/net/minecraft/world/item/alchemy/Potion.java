// Stand-in for Minecraft's Potion (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.alchemy;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    @Nullable
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) {
        this(null, effects);
    }

    public Potion(@Nullable String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    public static String getName(java.util.Optional<net.minecraft.core.Holder<Potion>> potion, String prefix) {
        if (potion.isPresent()) {
            String n = potion.get().value().name;
            if (n != null) return prefix + n;
            return prefix + potion.get().unwrapKey().map(k -> k.location().getPath()).orElse("empty");
        }
        return prefix + "empty";
    }

    public List<MobEffectInstance> getEffects() {
        return effects;
    }

    public boolean hasInstantEffects() {
        for (MobEffectInstance e : effects) if (e.getEffect().value().isInstantenous()) return true;
        return false;
    }
}
