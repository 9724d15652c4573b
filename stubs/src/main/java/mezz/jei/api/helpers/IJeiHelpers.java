// Stand-in for JEI's IJeiHelpers (JEI is not served here): only what this mod calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
