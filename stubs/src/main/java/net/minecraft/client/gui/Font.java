// Stand-in for Minecraft's Font (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

// Text metrics: a fixed-width font (6 px a character, 9 px a line); nothing is drawn.
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int width(Component text) {
        return text == null ? 0 : width(text.getString());
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / 6);
        return text.length() <= chars ? text : text.substring(0, chars);
    }
}
