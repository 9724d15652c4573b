// Stand-in for JEI's IRecipeSlotBuilder (JEI is not served here): only what this mod calls.
package mezz.jei.api.gui.builder;

public interface IRecipeSlotBuilder extends IIngredientAcceptor<IRecipeSlotBuilder> {
}
