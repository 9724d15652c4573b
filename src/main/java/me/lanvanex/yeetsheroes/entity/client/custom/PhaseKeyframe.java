/*
 * Describes one phase of an animated polygon: how many ticks it lasts, its three sizes, its layer
 * colors, and the ratios between those layers. The canonical constructor trims the arrays so that
 * there is always exactly one fewer ratio than colors. The shorter constructors build one-layer or
 * two-layer keyframes.
 */
package me.lanvanex.yeetsheroes.entity.client.custom;

import java.util.Arrays;

public record PhaseKeyframe(
        float tickDuration,
        float sizeX,
        float sizeY,
        float sizeZ,
        int[] colors,
        float[] ratios
) {
    /**
     * Rejects an empty color array. Otherwise it keeps min(colors, ratios + 1) colors and one
     * fewer ratios. For example, 3 colors with 1 ratio become 2 colors and 1 ratio, and 1 color
     * with 2 ratios becomes 1 color and no ratios.
     */
    public PhaseKeyframe {
        int[] oldColors = colors;
        float[] oldRatios = ratios;

        if (colors.length == 0) throw new IllegalArgumentException("Invalid PhaseKeyframe configuration. No colors registered");
        int newColorsSize = Math.min(colors.length, ratios.length + 1);
        int newRatiosSize = newColorsSize - 1;

        colors = Arrays.copyOf(colors, newColorsSize);
        ratios = Arrays.copyOf(ratios, newRatiosSize);

        // A warning is printed only when trimming actually changed the arrays.
        if (!Arrays.equals(colors, oldColors) || !Arrays.equals(ratios, oldRatios)) {
            System.out.println("[\u26a0] Keyframe arrays force normalized to: \nColors="+Arrays.toString(colors)+"\nRatios="+Arrays.toString(ratios));
        }
    }

    public PhaseKeyframe(float tickDuration, float sizeX, float sizeY, float sizeZ, int color) {
        this(tickDuration, sizeX, sizeY, sizeZ, new int[] { color }, new float[] {});
    }

    public PhaseKeyframe(float tickDuration, float sizeX, float sizeY, float sizeZ, int outerColor, float innerRatio) {
        // The inner layer color defaults to 0xFF_FF_FF.
        this(tickDuration, sizeX, sizeY, sizeZ, new int[] { outerColor, 0xFF_FF_FF }, new float[] { innerRatio });
    }

    public PhaseKeyframe(float tickDuration, float sizeX, float sizeY, float sizeZ, int outerColor, float innerRatio, int innerColor) {
        this(tickDuration, sizeX, sizeY, sizeZ, new int[] { outerColor, innerColor }, new float[] { innerRatio });
    }
}
