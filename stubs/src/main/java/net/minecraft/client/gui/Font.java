// Stand-in for Minecraft's Font (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

// Text metrics: a fixed-width font (6 px a character); nothing is drawn.
public class Font {
    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int width(Component text) {
        return text == null ? 0 : width(text.getString());
    }

}
