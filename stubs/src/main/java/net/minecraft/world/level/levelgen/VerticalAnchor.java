// Stand-in for Minecraft's VerticalAnchor (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.levelgen.placement.PlacementContext;

/** A height: absolute, or counted from the bottom or top of the level. */
public record VerticalAnchor(Kind kind, int offset) {
    public enum Kind { ABSOLUTE, ABOVE_BOTTOM, BELOW_TOP }

    public static VerticalAnchor absolute(int y) {
        return new VerticalAnchor(Kind.ABSOLUTE, y);
    }

    public static VerticalAnchor aboveBottom(int n) {
        return new VerticalAnchor(Kind.ABOVE_BOTTOM, n);
    }

    public static VerticalAnchor belowTop(int n) {
        return new VerticalAnchor(Kind.BELOW_TOP, n);
    }

    public static VerticalAnchor bottom() {
        return aboveBottom(0);
    }

    public static VerticalAnchor top() {
        return belowTop(0);
    }

    public int resolveY(PlacementContext context) {
        // Resolves against the level's build range; Minecraft clamps to the generator's min Y and
        // depth.
        return switch (kind) {
            case ABSOLUTE -> offset;
            case ABOVE_BOTTOM -> context.getMinBuildHeight() + offset;
            case BELOW_TOP -> context.getMinBuildHeight() + context.getHeight() - 1 - offset;
        };
    }
}
