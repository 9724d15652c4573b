/*
 * Two-by-two reclining chair. Four positions of this block, told apart by PART, form a footrest
 * and an arm at the front and a seat and a backrest behind. The master FRONT_BOTTOM sits at the
 * clicked position, and the other parts extend one block along FACING and one block up. Placement
 * checks every part position, setPlacedBy fills them in, and breaking any part clears the rest and
 * unseats whoever sits there. Using any part seats the player on a SeatEntity spawned in the seat
 * block, with at most one seat entity there at a time.
 */
package me.lanvanex.yeetsheroes.block.custom;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import me.lanvanex.yeetsheroes.entity.ModEntities;
import me.lanvanex.yeetsheroes.entity.custom.SeatEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Recliner extends HorizontalDirectionalBlock {
    /**
     * Built from the properties-only constructor.
     */
    public static final MapCodec<Recliner> CODEC = simpleCodec(Recliner::new);

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * Tells the four positions of one chair apart. Every position holds the same block.
     */
    public static final EnumProperty<MultiblockPart> PART = EnumProperty.create("part", MultiblockPart.class);

    /**
     * Declaration order matters. getMultiblockPositions lists positions in the same order, and
     * setPlacedBy and onRemove pair them by index through values().
     */
    public enum MultiblockPart implements StringRepresentable {
        FRONT_BOTTOM("front_bottom"),
        FRONT_TOP("front_top"),
        BACK_BOTTOM("back_bottom"),
        BACK_TOP("back_top");

        private final String name;

        MultiblockPart(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    /**
     * Shapes are in sixteenths of a block. The footrest is a half-height slab.
     */
    private static final VoxelShape FOOTREST_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
    private static final VoxelShape SEAT_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 10.0D, 16.0D);
    /**
     * A two-pixel slab at the top of the front upper block.
     */
    private static final VoxelShape ARM_SHAPE = Block.box(0.0D, 14.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    // Backrest along the back edge of the top back block, per facing
    private static final VoxelShape BACKREST_NORTH = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 4.0D);
    private static final VoxelShape BACKREST_SOUTH = Block.box(0.0D, 0.0D, 12.0D, 16.0D, 16.0D, 16.0D);
    private static final VoxelShape BACKREST_EAST = Block.box(12.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    private static final VoxelShape BACKREST_WEST = Block.box(0.0D, 0.0D, 0.0D, 4.0D, 16.0D, 16.0D);

    // Height of the seated player's seat entity above the seat block's bottom
    private static final double SEAT_HEIGHT = 0.1D;

    public Recliner(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is the master part facing north.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(PART, MultiblockPart.FRONT_BOTTOM));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, PART);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The shape depends only on the part, except for the backrest, which sits on the edge
        // furthest along FACING. For example, facing SOUTH, its four-pixel slab spans z 12..16.
        return switch (state.getValue(PART)) {
            case FRONT_BOTTOM -> FOOTREST_SHAPE;
            case FRONT_TOP -> ARM_SHAPE;
            case BACK_BOTTOM -> SEAT_SHAPE;
            case BACK_TOP -> switch (state.getValue(FACING)) {
                case SOUTH -> BACKREST_SOUTH;
                case EAST -> BACKREST_EAST;
                case WEST -> BACKREST_WEST;
                // Also catches NORTH. FACING holds only horizontal values, so no vertical case
                // arises.
                default -> BACKREST_NORTH;
            };
        };
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The client only reports success. Seating happens on the server.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // A player already riding something is not seated again.
        if (player.isPassenger()) {
            return InteractionResult.PASS;
        }

        Direction facing = state.getValue(FACING);
        // Every part leads to the same seat: back to the master, then one step along FACING, which
        // is the BACK_BOTTOM position.
        BlockPos seatPos = getMasterPosition(pos, facing, state.getValue(PART)).relative(facing);

        // One patient at a time
        if (!level.getEntitiesOfClass(SeatEntity.class, new AABB(seatPos)).isEmpty()) {
            // Any SeatEntity found in the seat block's cube counts as occupying the chair.
            return InteractionResult.PASS;
        }

        SeatEntity seat = new SeatEntity(ModEntities.SEAT.get(), level);
        // Centred on the seat block horizontally and SEAT_HEIGHT above its bottom. For example, a
        // seat block at (10, 64, -3) puts the seat at (10.5, 64.1, -2.5).
        seat.setPos(seatPos.getX() + 0.5D, seatPos.getY() + SEAT_HEIGHT, seatPos.getZ() + 0.5D);
        level.addFreshEntity(seat);
        player.startRiding(seat);
        return InteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // FACING is the player's look direction itself, so the back of the chair lies away from
        // the placer and the footrest toward them.
        Direction direction = context.getHorizontalDirection();
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();

        BlockPos[] positions = getMultiblockPositions(pos, direction);
        // Index 0 is the clicked master position, so only the other three are checked. One
        // out-of-world or non-replaceable position cancels placement.
        for (int i = 1; i < positions.length; i++) {
            if (!level.isInWorldBounds(positions[i]) || !level.getBlockState(positions[i]).canBeReplaced()) {
                return null;
            }
        }

        return this.defaultBlockState()
                .setValue(FACING, direction)
                .setValue(PART, MultiblockPart.FRONT_BOTTOM);
    }

    /**
     * Index i holds the position of MultiblockPart.values()[i], with the back row one step along
     * FACING.
     */
    private BlockPos[] getMultiblockPositions(BlockPos masterPos, Direction facing) {
        return new BlockPos[] {
                masterPos, // FRONT_BOTTOM
                masterPos.above(), // FRONT_TOP
                masterPos.relative(facing), // BACK_BOTTOM
                masterPos.relative(facing).above() // BACK_TOP
        };
    }

    /**
     * Inverse of getMultiblockPositions, stepping back from any part to FRONT_BOTTOM. For example,
     * facing EAST, BACK_TOP at (5, 65, 0) gives (4, 64, 0).
     */
    private BlockPos getMasterPosition(BlockPos currentPos, Direction facing, MultiblockPart currentPart) {
        return switch (currentPart) {
            case FRONT_BOTTOM -> currentPos;
            case FRONT_TOP -> currentPos.below();
            case BACK_BOTTOM -> currentPos.relative(facing.getOpposite());
            case BACK_TOP -> currentPos.relative(facing.getOpposite()).below();
        };
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Parts are set on the server only. The setBlock calls with UPDATE_ALL carry them to
        // clients.
        if (!level.isClientSide) {
            Direction facing = state.getValue(FACING);
            BlockPos[] positions = getMultiblockPositions(pos, facing);
            MultiblockPart[] parts = MultiblockPart.values();

            // Starts at 1, skipping the master already placed. Each positions[i] gets parts[i],
            // which relies on the matching order.
            for (int i = 1; i < positions.length; i++) {
                BlockState partState = this.defaultBlockState()
                        .setValue(FACING, facing)
                        .setValue(PART, parts[i]);
                level.setBlock(positions[i], partState, Block.UPDATE_ALL);
            }
        }

        super.setPlacedBy(level, pos, state, placer, stack);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a real change to another block tears the chair down, not a state change within it.
        if (!state.is(newState.getBlock())) {
            Direction facing = state.getValue(FACING);
            MultiblockPart currentPart = state.getValue(PART);
            BlockPos masterPos = getMasterPosition(pos, facing, currentPart);
            BlockPos[] positions = getMultiblockPositions(masterPos, facing);
            MultiblockPart[] parts = MultiblockPart.values();

            // Remove the other parts without dropping them
            for (int i = 0; i < positions.length; i++) {
                // Skips the position being removed. Every other index, the master included, is
                // cleared if it still matches.
                if (positions[i].equals(pos)) continue;
                BlockState partState = level.getBlockState(positions[i]);
                // Clears only cells still holding this chair with the expected part and the same
                // facing, so an adjacent chair stays intact. Cells already turned to air stop the
                // nested removals that each clearing triggers.
                if (partState.is(this) && partState.getValue(PART) == parts[i] && partState.getValue(FACING) == facing) {
                    level.setBlock(positions[i], Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                }
            }

            // Stand up whoever sat in the chair
            if (!level.isClientSide) {
                // Searches the seat block's cube, one step along FACING from the master. Each seat
                // found drops its rider and is removed.
                for (SeatEntity seat : level.getEntitiesOfClass(SeatEntity.class, new AABB(masterPos.relative(facing)))) {
                    seat.ejectPassengers();
                    seat.discard();
                }
            }
        }
        // Called whether or not the chair was torn down.
        super.onRemove(state, level, pos, newState, isMoving);
    }
}
