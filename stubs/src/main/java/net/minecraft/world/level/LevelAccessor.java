// Stand-in for Minecraft's LevelAccessor (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

/** Read/write access to a level's blocks, as blocks see it. */
public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    /** Records a fluid tick (fluids do not flow in this stand-in). */
    void scheduleTick(BlockPos pos, Fluid fluid, int delay);
}
