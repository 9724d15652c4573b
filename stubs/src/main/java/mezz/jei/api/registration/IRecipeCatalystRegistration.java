// Stand-in for JEI's IRecipeCatalystRegistration (JEI is not served here): only what this mod calls.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.ItemStack;

public interface IRecipeCatalystRegistration {
    /** The item (a machine, a tool) shown as where the recipes of these types are made. */
    void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes);
}
