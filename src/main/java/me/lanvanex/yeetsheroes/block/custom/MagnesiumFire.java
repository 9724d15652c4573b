/*
 * Fire that burns only on magnesium blocks and ores. When it has no floor, five boolean side flags
 * record which neighbours it clings to. getStateForPosition derives these flags and is reused by
 * placement, shape updates and MagnesiumBlock's ignition. The fire lives on a sturdy floor or
 * beside magnesium, and a shape update that finds neither clears it. Random ticks remove it at
 * once away from magnesium, or with a fixed chance beside it.
 */
package me.lanvanex.yeetsheroes.block.custom;

import com.mojang.serialization.MapCodec;

import me.lanvanex.yeetsheroes.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class MagnesiumFire extends BaseFireBlock {
    public static final MapCodec<MagnesiumFire> CODEC = simpleCodec(MagnesiumFire::new);

    /**
     * There is no DOWN flag. A fire with a floor uses the default state, with every flag false.
     */
    private static final BooleanProperty NORTH = BlockStateProperties.NORTH;
    private static final BooleanProperty EAST = BlockStateProperties.EAST;
    private static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
    private static final BooleanProperty WEST = BlockStateProperties.WEST;
    private static final BooleanProperty UP = BlockStateProperties.UP;

    // Chance for a random tick to put the fire out while it burns on magnesium
    private static final float BURN_OUT_CHANCE_ON_MAGNESIUM = 0.25F;

    public MagnesiumFire(BlockBehaviour.Properties properties) {
        // 3.0F is the fire damage handed to BaseFireBlock.
        super(properties, 3.0F);
        // All flags false is the floor-fire state.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(NORTH, false)
                .setValue(EAST, false)
                .setValue(SOUTH, false)
                .setValue(WEST, false)
                .setValue(UP, false));
    }

    @Override
    protected MapCodec<? extends BaseFireBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NORTH, EAST, SOUTH, WEST, UP);
    }

    @Override
    public boolean canBurn(BlockState state) {
        // The same four blocks also decide which sides the fire clings to and whether it can
        // survive without a floor.
        return state.is(ModBlocks.MAGNESIUM_BLOCK.get())
                || state.is(ModBlocks.MAGNESIUM_RAW_BLOCK.get())
                || state.is(ModBlocks.MAGNESIUM_ORE.get())
                || state.is(ModBlocks.MAGNESIUM_ORE_DEEPSLATE.get());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return getStateForPosition(context.getLevel(), context.getClickedPos());
    }

    /** The fire's state at {@code pos}: on the floor when it has ground, else clinging to the magnesium around it. */
    BlockState getStateForPosition(BlockGetter level, BlockPos pos) {
        BlockPos below = pos.below();
        BlockState belowState = level.getBlockState(below);
        // Magnesium below, or any sturdy top face below, gives a floor fire with all flags false,
        // even if magnesium is also at the sides.
        if (canBurn(belowState) || belowState.isFaceSturdy(level, below, Direction.UP)) {
            return this.defaultBlockState();
        }
        // Otherwise, each flag is true only where that neighbour is magnesium. For example, a fire
        // hanging in air with magnesium to its east and above gets EAST and UP. With no magnesium
        // around, the result equals the floor state.
        return this.defaultBlockState()
                .setValue(NORTH, canBurn(level.getBlockState(pos.north())))
                .setValue(EAST, canBurn(level.getBlockState(pos.east())))
                .setValue(SOUTH, canBurn(level.getBlockState(pos.south())))
                .setValue(WEST, canBurn(level.getBlockState(pos.west())))
                .setValue(UP, canBurn(level.getBlockState(pos.above())));
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        // Magnesium below without a sturdy top face still counts, through isNextToMagnesium, which
        // checks all six sides including down.
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP) || isNextToMagnesium(level, pos);
    }

    private boolean isNextToMagnesium(BlockGetter level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (canBurn(level.getBlockState(pos.relative(direction)))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Every neighbour change recomputes the flags from scratch. A fire loses a flag when that
        // side's magnesium is mined, and becomes air once it has no support at all.
        return this.canSurvive(state, level, pos) ? getStateForPosition(level, pos) : Blocks.AIR.defaultBlockState();
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Away from magnesium the fire dies at once; on magnesium it keeps burning for a while
        if (!isNextToMagnesium(level, pos) || random.nextFloat() < BURN_OUT_CHANCE_ON_MAGNESIUM) {
            // The random float is drawn only beside magnesium. There the fire survives each random
            // tick with a 75% chance (1 - 0.25).
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }
}
