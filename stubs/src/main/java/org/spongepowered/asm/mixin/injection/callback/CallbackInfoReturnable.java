// Stand-in for Mixin's CallbackInfoReturnable (Mixin is not served here): only what this mod calls.
// SKELETON: members not written yet.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<T> {
}
