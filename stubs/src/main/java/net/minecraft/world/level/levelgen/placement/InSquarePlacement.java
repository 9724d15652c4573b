// Stand-in for Minecraft's InSquarePlacement (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** Moves the position by a random 0..15 in x and z (within the chunk). */
public class InSquarePlacement extends PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();
    private static final PlacementModifierType<InSquarePlacement> TYPE = () -> MapCodec.unit(INSTANCE);

    public static InSquarePlacement spread() {
        return INSTANCE;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.of(new BlockPos(pos.getX() + random.nextInt(16), pos.getY(), pos.getZ() + random.nextInt(16)));
    }

    @Override
    public PlacementModifierType<?> type() {
        return TYPE;
    }
}
