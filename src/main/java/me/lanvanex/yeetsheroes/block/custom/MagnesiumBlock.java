/*
 * Magnesium block that catches fire from heat. When it is placed, it checks all six neighbours for
 * a hot block; on a neighbour change, it checks only the neighbour that changed. Igniting fills
 * each air neighbour with magnesium fire, shaped for that spot by
 * MagnesiumFire.getStateForPosition. Because magnesium fire itself counts as hot, and placing it
 * notifies its neighbours, fire spreads through adjoining magnesium blocks.
 */
package me.lanvanex.yeetsheroes.block.custom;

import me.lanvanex.yeetsheroes.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class MagnesiumBlock extends Block {
    public MagnesiumBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Placement is handled by igniteIfHeated, which checks every side, not just one neighbour.
        igniteIfHeated(level, pos);
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        // Reacts to every neighbour update, including fire placed by an ignition next door.
        igniteIfTouched(level, pos, neighborPos);
    }

    /** Lights the magnesium at {@code pos} if anything hot is next to it (used when it is placed). */
    static void igniteIfHeated(Level level, BlockPos pos) {
        // Fire is placed only on the server.
        if (level.isClientSide) return;
        // Stops at the first hot neighbour, since one ignition already covers every open face.
        for (Direction direction : Direction.values()) {
            if (isHot(level.getBlockState(pos.relative(direction)))) {
                ignite(level, pos);
                return;
            }
        }
    }

    /** Lights the magnesium at {@code pos} if its changed neighbour became something hot (a burnt-out fire does not relight it). */
    static void igniteIfTouched(Level level, BlockPos pos, BlockPos neighborPos) {
        // Only neighborPos is checked, so an update from an unrelated neighbour does not relight
        // the block while some other side is hot.
        if (!level.isClientSide && isHot(level.getBlockState(neighborPos))) {
            ignite(level, pos);
        }
    }

    /** Covers the open faces of the magnesium at {@code pos} with magnesium fire. */
    private static void ignite(Level level, BlockPos pos) {
        // The cast gives access to getStateForPosition. The registered MAGNESIUM_FIRE block must
        // be a MagnesiumFire, or this throws a ClassCastException.
        MagnesiumFire fire = (MagnesiumFire) ModBlocks.MAGNESIUM_FIRE.get();
        for (Direction direction : Direction.values()) {
            BlockPos firePos = pos.relative(direction);
            // Only air is replaced, so solid blocks, fluids and existing fire stay. For example, a
            // block buried on five sides gets at most one fire.
            if (level.getBlockState(firePos).isAir()) {
                level.setBlock(firePos, fire.getStateForPosition(level, firePos), Block.UPDATE_ALL);
            }
        }
    }

    /**
     * Campfires count whether lit or not, since only the block is compared, not its state.
     */
    private static boolean isHot(BlockState state) {
        return state.is(ModBlocks.MAGNESIUM_FIRE.get())
                || state.is(Blocks.FIRE)
                || state.is(Blocks.SOUL_FIRE)
                || state.is(Blocks.LAVA)
                || state.is(Blocks.LAVA_CAULDRON)
                || state.is(Blocks.MAGMA_BLOCK)
                || state.is(Blocks.CAMPFIRE)
                || state.is(Blocks.SOUL_CAMPFIRE);
    }
}
