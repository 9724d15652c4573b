// Stand-in for JEI's IGuiHandlerRegistration (JEI is not served here): only what this mod calls.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public interface IGuiHandlerRegistration {
    /** A clickable area of a screen that opens the given recipe types. */
    <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> containerScreenClass, int xPos, int yPos,
                                                                  int width, int height, RecipeType<?>... recipeTypes);
}
