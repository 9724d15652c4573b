/*
 * Builds the modifier lists that world generation applies to ore features. They run in the order
 * count or rarity, random spread within the chunk, height, optional hazard check, then biome
 * check. AvoidanceFilter drops positions near lava, water or fire. It is read from data through
 * its codec, and type() fetches its registered type, so that registration has to be in place
 * before the filter is used.
 */
package me.lanvanex.yeetsheroes.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementFilter;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

public class ModOrePlacement {
    private static List<PlacementModifier> orePlacement(PlacementModifier count, PlacementModifier heightRange) {
        // Modifiers run in list order, each turning positions into more or fewer positions. The
        // count repeats the origin, spread moves each copy to a random x and z in the chunk, the
        // height range sets y, and the biome check drops positions whose biome lacks this feature.
        return List.of(count, InSquarePlacement.spread(), heightRange, BiomeFilter.biome());
    }

    public static List<PlacementModifier> commonOrePlacement(int count, PlacementModifier heightRange) {
        // Tries the feature count times per chunk, for example 6.
        return orePlacement(CountPlacement.of(count), heightRange);
    }

    public static List<PlacementModifier> rareOrePlacement(int chance, PlacementModifier heightRange) {
        // Places the feature in about one chunk out of chance. A chance of 4 gives a 1 in 4 chance
        // per chunk.
        return orePlacement(RarityFilter.onAverageOnceEvery(chance), heightRange);
    }

    /** Like {@link #commonOrePlacement}, but skipping spots within {@code avoidRadius} blocks of lava, water or fire. */
    public static List<PlacementModifier> reactiveOrePlacement(int count, PlacementModifier heightRange, int avoidRadius) {
        // The hazard check comes after the height range so that it tests the final y.
        return List.of(CountPlacement.of(count), InSquarePlacement.spread(), heightRange,
                new AvoidanceFilter(avoidRadius), BiomeFilter.biome());
    }

    /**
     * Rejects a position when lava, water or fire lies within {@code radius} blocks of it (a cube), so that
     * ores which explode or ignite next to them (phosphorus) are not generated where they would go off.
     */
    public static class AvoidanceFilter extends PlacementFilter {
        /**
         * Reads radius from the data field "radius". Decoding fails for values outside 0 to 8.
         */
        public static final MapCodec<AvoidanceFilter> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.intRange(0, 8).fieldOf("radius").forGetter(filter -> filter.radius)
        ).apply(instance, AvoidanceFilter::new));

        private final int radius;

        public AvoidanceFilter(int radius) {
            this.radius = radius;
        }

        @Override
        protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
            // Scans a cube of side 2r+1 at each position. Radius 3 checks 7*7*7 = 343 blocks,
            // radius 8 checks 4913, and radius 0 checks only the position itself.
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        BlockState state = context.getBlockState(pos.offset(x, y, z));
                        // Flowing and source liquids are both states of the same block, so both
                        // count. A waterlogged block is not Blocks.WATER and does not count.
                        if (state.is(Blocks.LAVA) || state.is(Blocks.WATER) || state.is(Blocks.FIRE)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public PlacementModifierType<?> type() {
            // Ties the filter to its registered type, which carries the codec used to read and
            // write it.
            return ModPlacementModifierTypes.AVOIDANCE_FILTER.get();
        }
    }
}
