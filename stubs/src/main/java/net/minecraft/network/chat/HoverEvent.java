// Stand-in for Minecraft's HoverEvent (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent h && h.action == action && Objects.equals(h.value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, value);
    }

    @Override
    public String toString() {
        return "HoverEvent{action=" + action + ", value='" + value + "'}";
    }

    public static class Action<T> {
        /**
         * Only show_text is defined here, while Minecraft also has show_item and show_entity
         * actions.
         */
        public static final Action<Component> SHOW_TEXT = new Action<>("show_text");

        private final String name;

        private Action(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "<action " + name + ">";
        }
    }
}
