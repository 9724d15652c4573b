/*
 * Pairs one item with a fluid for recipe checks. Slot 0 returns the item, other indexes return an
 * empty stack, and the fluid is read through fluid().
 */
package me.lanvanex.yeetsheroes.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraftforge.fluids.FluidStack;

public record ItemFluidRecipeInput(ItemStack input, FluidStack fluid) implements RecipeInput {
    @Override
    public ItemStack getItem(int slot) {
        return slot == 0 ? this.input : ItemStack.EMPTY;
    }

    @Override
    public int size() {
        return 1;
    }
}
