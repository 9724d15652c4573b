/*
 * Carries three items plus a fluid for recipe checks. Slots 0 to 2 return input1 to input3, any
 * other index returns an empty stack, and size counts only the three item slots.
 */
package me.lanvanex.yeetsheroes.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraftforge.fluids.FluidStack;

public record ItemItemItemFluidRecipeInput(ItemStack input1, ItemStack input2, ItemStack input3, FluidStack fluid) implements RecipeInput {

    @Override
    public ItemStack getItem(int pIndex) {
        return switch (pIndex) {
            case 0 -> this.input1;
            case 1 -> this.input2;
            case 2 -> this.input3;
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public int size() {
        return 3;
    }
}
