// Stand-in for Mixin's Redirect (Mixin is not served here): only what this mod calls.
// SKELETON: members not written yet.
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Redirect {
}
