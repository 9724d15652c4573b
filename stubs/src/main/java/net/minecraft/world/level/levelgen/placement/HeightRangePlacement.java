// Stand-in for Minecraft's HeightRangePlacement (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;

/** Sets y to a height between two anchors: uniform, or triangular (peaking in the middle). */
public class HeightRangePlacement extends PlacementModifier {
    /**
     * Decodes to a fixed bottom-to-top uniform range and stores neither anchor, unlike Minecraft's
     * codec.
     */
    private static final PlacementModifierType<HeightRangePlacement> TYPE =
            () -> MapCodec.unit(new HeightRangePlacement(VerticalAnchor.bottom(), VerticalAnchor.top(), false));
    private final VerticalAnchor min;
    private final VerticalAnchor max;
    private final boolean triangle;

    private HeightRangePlacement(VerticalAnchor min, VerticalAnchor max, boolean triangle) {
        this.min = min;
        this.max = max;
        this.triangle = triangle;
    }

    public static HeightRangePlacement uniform(VerticalAnchor min, VerticalAnchor max) {
        return new HeightRangePlacement(min, max, false);
    }

    public static HeightRangePlacement triangle(VerticalAnchor min, VerticalAnchor max) {
        return new HeightRangePlacement(min, max, true);
    }

    public VerticalAnchor min() {
        return min;
    }

    public VerticalAnchor max() {
        return max;
    }

    public boolean isTriangle() {
        return triangle;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        int lo = min.resolveY(context), hi = max.resolveY(context);
        // Minecraft's height providers log a warning and place at lo when max resolves below min;
        // this stub yields no position.
        if (hi < lo) return Stream.empty();
        int span = hi - lo;
        int y;
        if (triangle) {
            int half = span / 2;
            y = lo + random.nextInt(half + 1) + random.nextInt(span - half + 1);
        } else {
            y = lo + random.nextInt(span + 1);
        }
        return Stream.of(new BlockPos(pos.getX(), y, pos.getZ()));
    }

    @Override
    public PlacementModifierType<?> type() {
        return TYPE;
    }
}
