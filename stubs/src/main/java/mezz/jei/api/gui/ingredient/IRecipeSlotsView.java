// Stand-in for JEI's IRecipeSlotsView (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
