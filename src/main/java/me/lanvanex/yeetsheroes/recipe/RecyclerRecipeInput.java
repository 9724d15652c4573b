/*
 * Holds one item stack as a single-slot recipe input.
 */
package me.lanvanex.yeetsheroes.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record RecyclerRecipeInput(ItemStack input) implements RecipeInput {

    @Override
    public ItemStack getItem(int slot) {
        return slot == 0 ? this.input : ItemStack.EMPTY;
    }

    /**
     * List.of gives an unmodifiable one-element list and throws if input is null.
     */
    public List<ItemStack> getItems() {
        return List.of(this.input);
    }

    @Override
    public int size() {
        return 1;
    }

}
