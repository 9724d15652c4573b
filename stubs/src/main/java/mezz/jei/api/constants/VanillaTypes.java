// Stand-in for JEI's VanillaTypes (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.constants;

public class VanillaTypes {
}
