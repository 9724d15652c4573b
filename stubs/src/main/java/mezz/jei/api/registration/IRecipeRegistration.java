// Stand-in for JEI's IRecipeRegistration (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.registration;

public interface IRecipeRegistration {
}
