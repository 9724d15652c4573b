// Stand-in for JEI's IFocusGroup (JEI is not served here): only what this mod calls.
package mezz.jei.api.recipe;

/** What the user is looking up (none in the stand-in). */
public interface IFocusGroup {
    IFocusGroup EMPTY = () -> true;

    boolean isEmpty();
}
