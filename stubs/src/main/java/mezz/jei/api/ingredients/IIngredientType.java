// Stand-in for JEI's IIngredientType (JEI is not served here): only what this mod calls.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
