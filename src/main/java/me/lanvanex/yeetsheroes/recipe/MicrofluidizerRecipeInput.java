/*
 * Holds the item, fluid and container item a recipe is matched against.
 */
package me.lanvanex.yeetsheroes.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraftforge.fluids.FluidStack;

public record MicrofluidizerRecipeInput(ItemStack input, FluidStack fluidTank, ItemStack containerItem) implements RecipeInput {

    @Override
    public ItemStack getItem(int index) {
        // Slot 0 is the input and slot 1 the container; the fluid has no slot and is read through
        // fluidTank.
        return switch (index) {
            case 0 -> input;
            case 1 -> containerItem;
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public int size() {
        return 2;
    }
}
