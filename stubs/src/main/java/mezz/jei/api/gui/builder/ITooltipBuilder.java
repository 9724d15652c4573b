// Stand-in for JEI's ITooltipBuilder (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.gui.builder;

public interface ITooltipBuilder {
}
