// Stand-in for Minecraft's Mth (Minecraft is not served here): only what this mod calls.
package net.minecraft.util;

public class Mth {
    public static float sin(float value) {
        // Exact Math.sin here, unlike Minecraft's Mth.sin, which reads a precomputed lookup table
        // and so is approximate.
        return (float) Math.sin(value);
    }

    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double frac(double value) {
        return value - Math.floor(value);
    }
}
