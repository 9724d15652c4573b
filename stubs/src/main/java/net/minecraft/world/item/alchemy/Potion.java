// Stand-in for Minecraft's Potion (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.alchemy;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final List<MobEffectInstance> effects;

    /**
     * Name ignored, unlike Minecraft.
     */
    public Potion(@Nullable String name, MobEffectInstance... effects) {
        this.effects = List.of(effects);
    }

    public List<MobEffectInstance> getEffects() {
        return effects;
    }
}
