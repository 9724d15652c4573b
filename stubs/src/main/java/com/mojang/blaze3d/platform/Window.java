// Stand-in for Mojang's Window (Mojang's libraries is not served here): only what this mod calls.
package com.mojang.blaze3d.platform;

// The game window: sizes only (no native window is opened). Default 854x480 at GUI scale 2.
public class Window {
    private int width = 854;
    private int height = 480;
    private double guiScale = 2.0;

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
