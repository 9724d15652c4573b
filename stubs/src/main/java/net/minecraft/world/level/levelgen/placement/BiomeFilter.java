// Stand-in for Minecraft's BiomeFilter (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** Keeps positions whose biome has the feature; the stand-in level has no biomes, so it keeps all. */
public class BiomeFilter extends PlacementFilter {
    private static final BiomeFilter INSTANCE = new BiomeFilter();
    private static final PlacementModifierType<BiomeFilter> TYPE = () -> MapCodec.unit(INSTANCE);

    public static BiomeFilter biome() {
        return INSTANCE;
    }

    @Override
    protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
        return true;
    }

    @Override
    public PlacementModifierType<?> type() {
        return TYPE;
    }
}
