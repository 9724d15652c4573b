// Stand-in for Minecraft's Tiers (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    NETHERITE(2031, 9.0F, 4.0F, 15, () -> Ingredient.EMPTY);

    private final int enchantmentValue;

    Tiers(int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repairIngredient) {
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int getEnchantmentValue() {
        return enchantmentValue;
    }
}
