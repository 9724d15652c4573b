// Stand-in for Mojang's InputConstants (Mojang's libraries is not served here): only what this mod calls.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

// Keys by type and code; codes are GLFW's (lwjgl-glfw constants, inlined at compile time).
public class InputConstants {
    public static final int PRESS = GLFW.GLFW_PRESS;
    public static final int RELEASE = GLFW.GLFW_RELEASE;

    public enum Type {
        KEYSYM;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    // One instance per (type, code), so keys compare by identity.
    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public String toString() {
            // Gives the form keysym.65, whereas Minecraft's Key gives its name.
            return type.name().toLowerCase() + "." + value;
        }
    }
}
