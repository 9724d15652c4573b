// Stand-in for JEI's UidContext (JEI is not served here): only what this mod calls.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext {
    Ingredient
}
