// Stand-in for JEI's IRecipeSlotsView (JEI is not served here): only what this mod calls.
package mezz.jei.api.gui.ingredient;

/** The filled slots of a shown recipe (the stand-in shows nothing; tests pass their own or null). */
public interface IRecipeSlotsView {
}
