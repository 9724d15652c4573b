// Stand-in for Mojang's brigadier CommandDispatcher (brigadier is not served here): only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.HashMap;
import java.util.Map;

// Keeps the registered command tree; execute(..) walks it token by token (literals first, then arguments) and runs the command
// of the node where the input ends.
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = walk(root, reader, source, args);
        if (node == null || node == root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, input, args));
    }

    // The deepest node that consumes the whole input, or null.
    private CommandNode<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) {
        reader.skipWhitespace();
        if (!reader.canRead()) return node;
        for (boolean literals : new boolean[]{true, false}) {
            for (CommandNode<S> child : node.getChildren()) {
                if ((child instanceof LiteralCommandNode) != literals || !child.canUse(source)) continue;
                int start = reader.getCursor();
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace");
                    Map<String, Object> childArgs = new HashMap<>(args);
                    if (child instanceof ArgumentCommandNode) childArgs.put(child.getName(), value);
                    CommandNode<S> end = walk(child, reader, source, childArgs);
                    if (end != null) {
                        args.putAll(childArgs);
                        return end;
                    }
                } catch (CommandSyntaxException e) {
                    // try the next child
                }
                reader.setCursor(start);
            }
        }
        return null;
    }
}
