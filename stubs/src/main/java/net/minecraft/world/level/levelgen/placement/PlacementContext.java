// Stand-in for Minecraft's PlacementContext (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/** The level a placed feature is being placed into. */
public class PlacementContext {
    private final LevelAccessor level;

    public PlacementContext(LevelAccessor level) {
        this.level = level;
    }

    public BlockState getBlockState(BlockPos pos) {
        return level.getBlockState(pos);
    }

    public int getMinBuildHeight() {
        return level.getMinBuildHeight();
    }

    public int getHeight() {
        return level.getHeight();
    }
}
