// Stand-in for JEI's IIngredientSubtypeInterpreter (JEI is not served here): only what this mod calls.
package mezz.jei.api.ingredients.subtypes;

/** Tells JEI which stacks of one item are different entries: equal strings mean the same subtype. */
@FunctionalInterface
public interface IIngredientSubtypeInterpreter<T> {
    String NONE = "";

    String apply(T ingredient, UidContext context);
}
