// Stand-in for Mixin's CallbackInfo (Mixin is not served here): only what this mod calls.
package org.spongepowered.asm.mixin.injection.callback;

/** Handed to an @Inject handler; cancel() is recorded so a caller (or a test) can see it. */
public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public CallbackInfo() {
        this("", true);
    }

    public String getId() {
        return name;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (!cancellable) throw new IllegalStateException("The call " + name + " is not cancellable.");
        cancelled = true;
    }
}
