// Stand-in for Minecraft's PlacedFeature (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/** A configured feature and the modifiers that pick where it goes. */
public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    /** Runs the modifiers from origin and places the feature at each resulting position; true if any placed. */
    public boolean place(LevelAccessor level, RandomSource random, BlockPos origin) {
        PlacementContext context = new PlacementContext(level);
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier m : placement) {
            positions = positions.flatMap(p -> m.getPositions(context, random, p));
        }
        boolean placed = false;
        for (BlockPos p : positions.toList()) {
            placed |= feature.value().place(level, random, p);
        }
        return placed;
    }
}
