// Stand-in for Mojang's Window (Mojang's libraries is not served here): only what this mod calls.
package com.mojang.blaze3d.platform;

// The game window: sizes only (no native window is opened).
public class Window {
    private int width;
    private int height;
    private double guiScale;

    public Window() {
        this(854, 480, 2.0);
    }

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public long getWindow() {
        return 0L;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public void setGuiScale(double guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScaledWidth() {
        int scaled = (int) (width / guiScale);
        return width / guiScale > scaled ? scaled + 1 : scaled;
    }

    public int getGuiScaledHeight() {
        int scaled = (int) (height / guiScale);
        return height / guiScale > scaled ? scaled + 1 : scaled;
    }

    /** Stand-in helper: resize the (virtual) window. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
