// Stand-in for JEI's IFocusGroup (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
