// Stand-in for Mixin's Mixin (Mixin is not served here): only what this mod calls.
// SKELETON: members not written yet.
package org.spongepowered.asm.mixin;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Mixin {
}
