// Stand-in for Mixin's CallbackInfo (Mixin is not served here): only what this mod calls.
// SKELETON: members not written yet.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
}
