// Stand-in for JEI's IRecipeCategory (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.recipe.category;

public interface IRecipeCategory<T> {
}
