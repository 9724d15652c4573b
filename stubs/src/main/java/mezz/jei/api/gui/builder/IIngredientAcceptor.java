// Stand-in for JEI's IIngredientAcceptor (JEI is not served here): only what this mod calls.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
    /** The ingredient's item stacks. */
    THIS addIngredients(Ingredient ingredient);

    THIS addItemStack(ItemStack itemStack);

    THIS addItemStacks(List<ItemStack> itemStacks);

    /** amount in mB. */
    THIS addFluidStack(Fluid fluid, long amount);
}
