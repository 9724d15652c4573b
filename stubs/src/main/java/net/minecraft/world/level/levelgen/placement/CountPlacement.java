// Stand-in for Minecraft's CountPlacement (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** Repeats the position count times. */
public class CountPlacement extends PlacementModifier {
    /**
     * Always decodes to a count of 1 and stores no field, whereas Minecraft's codec stores the
     * count.
     */
    private static final PlacementModifierType<CountPlacement> TYPE = () -> MapCodec.unit(new CountPlacement(1));
    private final int count;

    private CountPlacement(int count) {
        this.count = count;
    }

    public static CountPlacement of(int count) {
        return new CountPlacement(count);
    }

    public int count() {
        return count;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return IntStream.range(0, count).mapToObj(i -> pos);
    }

    @Override
    public PlacementModifierType<?> type() {
        return TYPE;
    }
}
