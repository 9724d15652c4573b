// Stand-in for Mixin's CallbackInfo (Mixin is not served here): only what this mod calls.
package org.spongepowered.asm.mixin.injection.callback;

/** Handed to an @Inject handler; cancel() refuses a call that is not cancellable. */
public class CallbackInfo {
    private final String name;
    private final boolean cancellable;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        if (!cancellable) throw new IllegalStateException("The call " + name + " is not cancellable.");
    }
}
