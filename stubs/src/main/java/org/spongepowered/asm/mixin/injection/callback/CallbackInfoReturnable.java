// Stand-in for Mixin's CallbackInfoReturnable (Mixin is not served here): only what this mod calls.
package org.spongepowered.asm.mixin.injection.callback;

/** CallbackInfo with a return value; setReturnValue also cancels, as in Mixin. */
public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        super(name, cancellable);
    }

    public void setReturnValue(R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }

    public boolean getReturnValueZ() {
        return returnValue != null && (Boolean) returnValue;
    }
}
