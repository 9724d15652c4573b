// Stand-in for JEI's IGuiHandlerRegistration (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api.registration;

public interface IGuiHandlerRegistration {
}
