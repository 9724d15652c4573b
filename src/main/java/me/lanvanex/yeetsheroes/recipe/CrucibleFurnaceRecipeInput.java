/*
 * Wraps three item stacks as a recipe input, giving them out by slot index 0 to 2.
 */
package me.lanvanex.yeetsheroes.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record CrucibleFurnaceRecipeInput(ItemStack input1, ItemStack input2, ItemStack input3) implements RecipeInput {

    @Override
    public ItemStack getItem(int index) {
        return switch (index) {
            case 0 -> this.input1;
            case 1 -> this.input2;
            case 2 -> this.input3;
            // An index outside 0 to 2 gives an empty stack rather than throwing.
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public int size() {
        return 3;
    }
}
