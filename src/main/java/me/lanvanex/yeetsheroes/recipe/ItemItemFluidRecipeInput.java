/*
 * Carries two items and a fluid for the electroplater and microfluidizer recipes. Slots 0 and 1
 * give input1 and input2, other indexes give an empty stack, and the fluid is not counted as a
 * slot.
 */
package me.lanvanex.yeetsheroes.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraftforge.fluids.FluidStack;

public record ItemItemFluidRecipeInput(ItemStack input1, ItemStack input2, FluidStack fluid) implements RecipeInput {

    @Override
    public ItemStack getItem(int slot) {
        return switch (slot) {
            case 0 -> this.input1;
            case 1 -> this.input2;
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public int size() {
        return 2;
    }
}
