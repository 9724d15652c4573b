// Stand-in for Mojang's brigadier CommandContext (brigadier is not served here): only what this mod calls.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(S source, String input) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
