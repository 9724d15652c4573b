// Stand-in for JEI's IModPlugin (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api;

public interface IModPlugin {
}
