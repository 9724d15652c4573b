// Stand-in for Minecraft's EnchantmentHelper (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/** Stacks carry no enchantments in the stand-in, so damage passes through unchanged. */
public class EnchantmentHelper {
    public static float modifyDamage(ServerLevel level, ItemStack tool, Entity entity, DamageSource source, float damage) {
        return damage;
    }

    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity entity, DamageSource source, ItemStack itemSource) {
    }
}
