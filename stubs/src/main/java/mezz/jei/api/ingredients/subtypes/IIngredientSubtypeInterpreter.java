// Stand-in for JEI's IIngredientSubtypeInterpreter (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.ingredients.subtypes;

public interface IIngredientSubtypeInterpreter<T> {
}
