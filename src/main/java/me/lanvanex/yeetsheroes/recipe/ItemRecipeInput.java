/*
 * Wraps a single item as a recipe input: slot 0 returns it, and every other index returns an empty
 * stack.
 */
package me.lanvanex.yeetsheroes.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record ItemRecipeInput(ItemStack input) implements RecipeInput {

    @Override
    public ItemStack getItem(int slot) {
        return slot == 0 ? this.input : ItemStack.EMPTY;
    }

    @Override
    public int size() {
        return 1;
    }
}
