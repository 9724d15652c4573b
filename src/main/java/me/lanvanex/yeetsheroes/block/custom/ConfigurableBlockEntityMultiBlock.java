/*
 * Abstract base for block-entity blocks that fill a width × height × length box of positions.
 * Every position uses this same block, and the parts are told apart by a part property of enum
 * type P. The master sits at local offset (0, 0, 0): placement checks that every other position is
 * free, setPlacedBy fills them in, and removing any part clears the rest. Local x runs to the
 * facing's counter-clockwise side, z runs away from the facing, and y runs up. getMasterPos
 * inverts offsetPos using the offset a subclass reads from a part's state, and the menu lookup is
 * routed to the master through getBlockEntityPos.
 */
package me.lanvanex.yeetsheroes.block.custom;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public abstract class ConfigurableBlockEntityMultiBlock<P extends Enum<P> & StringRepresentable> extends ConfigurableBlockEntityBlock {
    /**
     * Number of positions along local x, the counter-clockwise side of FACING.
     */
    protected final int width;
    /**
     * Number of positions along local z, stepping opposite to FACING.
     */
    protected final int length;
    /**
     * Number of positions along y, upward from the master.
     */
    protected final int height;
    /**
     * Supplies each part's shape from its position and state. It replaces the base class's rotated
     * shapes, so the full cube passed to super is never returned by getShape.
     */
    private final BiFunction<BlockPos, BlockState, VoxelShape> shapeProvider;

    protected ConfigurableBlockEntityMultiBlock(BlockBehaviour.Properties properties, Supplier<? extends BlockEntityType<?>> blockEntityType,
                                                String translationKey, boolean hasMenu, boolean isTicking, boolean dropsInventory,
                                                int width, int length, int height,
                                                BiFunction<BlockPos, BlockState, VoxelShape> shapeProvider) {
        // Always rotatable. The full-cube shape only fills the base constructor's argument.
        super(properties, blockEntityType, translationKey, hasMenu, isTicking, dropsInventory, true, Shapes.block());
        this.width = width;
        this.length = length;
        this.height = height;
        this.shapeProvider = shapeProvider;
        // Re-registers the default state so that it also carries the master's part value.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(getPartProperty(), getPartForOffset(0, 0, 0)));
    }

    /**
     * Called from createBlockStateDefinition while the Block constructor runs, before subclass
     * fields are set. It must not depend on instance fields, and it must return the same property
     * every time, since that property is both registered and used to read and set states.
     */
    public abstract EnumProperty<P> getPartProperty();

    /**
     * Maps a local offset to its part. The offset (0, 0, 0) is the master.
     */
    public abstract P getPartForOffset(int x, int y, int z);

    /**
     * Inverse of getPartForOffset: returns the local offset of the part stored in a state, which
     * getMasterPos walks back.
     */
    public abstract BlockPos getOffsetFromPart(BlockState state);

    public abstract boolean isMaster(BlockState state);

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(getPartProperty());
    }

    /** World position of the block at local offset (x, y, z) from the master. */
    protected BlockPos offsetPos(BlockPos masterPos, Direction facing, int x, int y, int z) {
        // For example, facing NORTH, counter-clockwise is WEST and opposite is SOUTH, so offset
        // (1, 2, 3) from a master at (0, 64, 0) gives (-1, 66, 3).
        return masterPos.relative(facing.getCounterClockWise(), x).relative(facing.getOpposite(), z).above(y);
    }

    protected BlockPos getMasterPos(BlockState state, BlockPos pos) {
        BlockPos offset = getOffsetFromPart(state);
        Direction facing = state.getValue(FACING);
        // Moves the negated x and z along the same directions as offsetPos, then down by y. For
        // example, a NORTH part with offset (1, 2, 3) at (-1, 66, 3) maps back to (0, 64, 0).
        return pos.relative(facing.getCounterClockWise(), -offset.getX())
                .relative(facing.getOpposite(), -offset.getZ())
                .below(offset.getY());
    }

    @Override
    protected BlockPos getBlockEntityPos(BlockState state, BlockPos pos) {
        return getMasterPos(state, pos);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction facing = context.getHorizontalDirection().getOpposite();
        BlockPos masterPos = context.getClickedPos();
        Level level = context.getLevel();

        // Checks every non-master cell. A single out-of-world or non-replaceable position cancels
        // placement by returning null.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    if (x == 0 && y == 0 && z == 0) continue;
                    BlockPos partPos = offsetPos(masterPos, facing, x, y, z);
                    if (!level.isInWorldBounds(partPos) || !level.getBlockState(partPos).canBeReplaced()) {
                        return null;
                    }
                }
            }
        }

        return this.defaultBlockState()
                .setValue(FACING, facing)
                .setValue(getPartProperty(), getPartForOffset(0, 0, 0));
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Parts are created on the server only. The setBlock calls with UPDATE_ALL carry them to
        // clients.
        if (level.isClientSide()) return;

        Direction facing = state.getValue(FACING);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    if (x == 0 && y == 0 && z == 0) continue;
                    BlockState partState = this.defaultBlockState()
                            .setValue(FACING, facing)
                            .setValue(getPartProperty(), getPartForOffset(x, y, z));
                    level.setBlock(offsetPos(pos, facing, x, y, z), partState, Block.UPDATE_ALL);
                }
            }
        }
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.onRemove(state, level, pos, newState, movedByPiston);
        // A state change within the same block leaves the structure standing.
        if (state.is(newState.getBlock())) return;

        // Remove the rest of the structure without dropping the other parts
        Direction facing = state.getValue(FACING);
        BlockPos masterPos = getMasterPos(state, pos);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    BlockPos partPos = offsetPos(masterPos, facing, x, y, z);
                    // Skips the position currently being removed.
                    if (partPos.equals(pos)) continue;
                    BlockState partState = level.getBlockState(partPos);
                    // Clears only a cell that still holds this block with the same facing and the
                    // part expected at that offset, so a neighbouring structure of the same block
                    // is left alone. Each cleared part runs this method again, and cells already
                    // turned to air no longer match, which ends the chain.
                    if (partState.is(this) && partState.getValue(FACING) == facing
                            && partState.getValue(getPartProperty()) == getPartForOffset(x, y, z)) {
                        level.setBlock(partPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                    }
                }
            }
        }
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Delegated entirely to the subclass's provider, which can make each part's shape depend
        // on its position and state.
        return shapeProvider.apply(pos, state);
    }
}
