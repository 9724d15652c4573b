/*
 * Bundles an input item, a fluid and a container item for recipe matching, but only the two items
 * are reachable by slot index.
 */
package me.lanvanex.yeetsheroes.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraftforge.fluids.FluidStack;

public record FluidSingleRecipeInput(ItemStack input, FluidStack fluidTank, ItemStack containerItem) implements RecipeInput {

    @Override
    public ItemStack getItem(int i) {
        return switch (i) {
            case 0 -> this.input;
            case 1 -> this.containerItem;
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public int size() {
        // The fluid is not counted, so the only valid slots are 0 and 1.
        return 2;
    }

}
