// Stand-in for JEI's JeiPlugin (JEI is not served here): only what this mod calls.
// SKELETON: members not written yet.
package mezz.jei.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface JeiPlugin {
}
