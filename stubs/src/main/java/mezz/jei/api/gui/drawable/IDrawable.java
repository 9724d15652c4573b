// Stand-in for JEI's IDrawable (JEI is not served here): only what this mod calls.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
