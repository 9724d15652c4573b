// Stand-in for JEI's IJeiHelpers (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
}
