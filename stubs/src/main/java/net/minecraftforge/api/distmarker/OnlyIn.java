// Stand-in for Forge's OnlyIn (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.api.distmarker;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface OnlyIn {
}
