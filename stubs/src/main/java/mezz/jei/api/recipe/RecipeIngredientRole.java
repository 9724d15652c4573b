// Stand-in for JEI's RecipeIngredientRole (JEI is not served here): only what this mod calls.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST
}
