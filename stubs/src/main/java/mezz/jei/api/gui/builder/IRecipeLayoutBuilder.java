// Stand-in for JEI's IRecipeLayoutBuilder (JEI is not served here): only what this mod calls.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);

    /** Ingredients that take part in the recipe (lookups) but get no slot. */
    IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role);
}
