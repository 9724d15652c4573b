// Stand-in for JEI's IDrawable (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
