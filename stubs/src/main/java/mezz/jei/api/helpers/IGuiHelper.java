// Stand-in for JEI's IGuiHelper (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.helpers;

public interface IGuiHelper {
}
