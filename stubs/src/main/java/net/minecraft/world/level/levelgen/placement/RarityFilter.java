// Stand-in for Minecraft's RarityFilter (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** Keeps the position with chance 1 / chance. */
public class RarityFilter extends PlacementFilter {
    private static final PlacementModifierType<RarityFilter> TYPE = () -> MapCodec.unit(new RarityFilter(1));
    private final int chance;

    private RarityFilter(int chance) {
        this.chance = chance;
    }

    public static RarityFilter onAverageOnceEvery(int chance) {
        return new RarityFilter(chance);
    }

    public int chance() {
        return chance;
    }

    @Override
    protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
        return random.nextFloat() < 1.0F / chance;
    }

    @Override
    public PlacementModifierType<?> type() {
        return TYPE;
    }
}
