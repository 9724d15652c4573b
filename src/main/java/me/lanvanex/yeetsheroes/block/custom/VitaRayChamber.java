/*
 * Builds a chamber two blocks high and two deep that always exists as four parts sharing one
 * FACING: the clicked front-bottom master, the block above it, the block one step along FACING,
 * and the block above that. Placement checks and fills all four positions, and a broken or
 * mismatched part collapses the whole structure. Only the master holds a
 * VitaRayChamberBlockEntity, which every part reaches through getMasterPosition. Right-clicks feed
 * that entity injections and battery energy, or move a player in and out. A server ticker copies
 * the entity's completion flag onto the COMPLETE property of all parts, which switches their
 * shapes from solid blocks to a hollow chamber.
 */
package me.lanvanex.yeetsheroes.block.custom;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.block.entity.custom.VitaRayChamberBlockEntity;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VitaRayChamber extends HorizontalDirectionalBlock implements EntityBlock, SimpleWaterloggedBlock {
    /**
     * Rebuilds the block from its Properties alone through simpleCodec and the constructor.
     */
    public static final MapCodec<VitaRayChamber> CODEC = simpleCodec(VitaRayChamber::new);

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Tells each block of the structure which of the four slots it fills; getMasterPosition uses
     * it to find the master from any part.
     */
    public static final EnumProperty<MultiblockPart> PART = EnumProperty.create("part", MultiblockPart.class);
    /**
     * Mirrors the master block entity's isComplete on every part; it only switches shapes, and
     * isValidMultiblock does not compare it.
     */
    public static final BooleanProperty COMPLETE = BooleanProperty.create("complete");

    // Multiblock part enum
    public enum MultiblockPart implements StringRepresentable {
        /**
         * Declaration order matters: MultiblockPart.values()[i] must name the part at
         * getMultiblockPositions(...)[i], because setPlacedBy and isValidMultiblock index both
         * arrays together.
         */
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

    // Base shape (1 pixel high) - shared by bottom parts
    private static final VoxelShape BASE_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);

    // Bottom parts shape (full cube)
    private static final VoxelShape BOTTOM_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    // Top parts shapes
    private static final VoxelShape TOP_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 2.0D, 16.0D);
    /**
     * Each box covers a little over half the block on one side: NS is z 0 to 9, SN z 7 to 16, EW x
     * 7 to 16 and WE x 0 to 9, so a front box and its paired back box both hug the face the two
     * columns share.
     */
    private static final VoxelShape TOP_NS_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 9.0D);
    private static final VoxelShape TOP_SN_SHAPE = Block.box(0.0D, 0.0D, 7.0D, 16.0D, 16.0D, 16.0D);
    private static final VoxelShape TOP_EW_SHAPE = Block.box(7.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    private static final VoxelShape TOP_WE_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 9.0D, 16.0D, 16.0D);

    // Bottom outer shapes (for complete state) - for each direction
    private static final VoxelShape BOTTOM_NS_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 9.0D);
    /**
     * Same boxes as the TOP_ outer shapes; the bottom and top columns differ only in what is
     * carved out of them.
     */
    private static final VoxelShape BOTTOM_SN_SHAPE = Block.box(0.0D, 0.0D, 7.0D, 16.0D, 16.0D, 16.0D);
    private static final VoxelShape BOTTOM_EW_SHAPE = Block.box(7.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    private static final VoxelShape BOTTOM_WE_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 9.0D, 16.0D, 16.0D);

    // Top carved shapes (for complete state) - for each direction
    private static final VoxelShape CARVED_TOP_NS_SHAPE = Block.box(1.0D, 0.0D, 0.0D, 15.0D, 15.0D, 8.0D);
    /**
     * Subtracted from the outer box to leave 1-pixel side walls, a 1-pixel roof from y 15 to 16
     * and a 1-pixel wall at the box's inner edge, while the shared face stays open; e.g. NS
     * removes z 0 to 8 from the outer z 0 to 9, leaving the wall at z 8 to 9.
     */
    private static final VoxelShape CARVED_TOP_SN_SHAPE = Block.box(1.0D, 0.0D, 8.0D, 15.0D, 15.0D, 16.0D);
    private static final VoxelShape CARVED_TOP_EW_SHAPE = Block.box(8.0D, 0.0D, 1.0D, 16.0D, 15.0D, 15.0D);
    private static final VoxelShape CARVED_TOP_WE_SHAPE = Block.box(0.0D, 0.0D, 1.0D, 8.0D, 15.0D, 15.0D);

    // Bottom carved shapes (for complete state) - for each direction
    private static final VoxelShape CARVED_BOTTOM_NS_SHAPE = Block.box(1.0D, 1.0D, 0.0D, 15.0D, 16.0D, 8.0D);
    /**
     * The bottom carve starts at y 1, keeping a 1-pixel floor, and runs to y 16 so the hollow
     * continues into the top part's carve.
     */
    private static final VoxelShape CARVED_BOTTOM_SN_SHAPE = Block.box(1.0D, 1.0D, 8.0D, 15.0D, 16.0D, 16.0D);
    private static final VoxelShape CARVED_BOTTOM_EW_SHAPE = Block.box(8.0D, 1.0D, 1.0D, 16.0D, 16.0D, 15.0D);
    private static final VoxelShape CARVED_BOTTOM_WE_SHAPE = Block.box(0.0D, 1.0D, 1.0D, 8.0D, 16.0D, 15.0D);

    /**
     * The default state is only a fallback; getStateForPlacement and setPlacedBy set FACING,
     * WATERLOGGED, PART and COMPLETE explicitly for every part they create.
     */
    public VitaRayChamber(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(WATERLOGGED, Boolean.valueOf(false))
                .setValue(PART, MultiblockPart.FRONT_BOTTOM)
                .setValue(COMPLETE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, WATERLOGGED, PART, COMPLETE);
    }

    /**
     * Picks the outline from PART, FACING and COMPLETE. Back parts use the opposite boxes of front
     * parts; e.g. facing NORTH the front uses NS (z 0 to 9) and the back uses SN (z 7 to 16), so
     * both halves meet at their shared face and together form one chamber.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        boolean complete = state.getValue(COMPLETE);

        if (complete) {
            // Complete state: Bottom blocks are carved, top blocks follow their carve positions
            switch (state.getValue(PART)) {
                case FRONT_BOTTOM: {
                    // Bottom front - full height outer with inner hole carved out
                    VoxelShape outer = switch (state.getValue(FACING)) {
                        case NORTH -> BOTTOM_NS_SHAPE;
                        case SOUTH -> BOTTOM_SN_SHAPE;
                        case EAST -> BOTTOM_EW_SHAPE;
                        case WEST -> BOTTOM_WE_SHAPE;
                        // FACING only holds the four horizontal directions, so the default arms
                        // exist only to make the switch exhaustive.
                        default -> BOTTOM_NS_SHAPE;
                    };
                    VoxelShape inner = switch (state.getValue(FACING)) {
                        case NORTH -> CARVED_BOTTOM_NS_SHAPE;
                        case SOUTH -> CARVED_BOTTOM_SN_SHAPE;
                        case EAST -> CARVED_BOTTOM_EW_SHAPE;
                        case WEST -> CARVED_BOTTOM_WE_SHAPE;
                        default -> CARVED_BOTTOM_NS_SHAPE;
                    };
                    // ONLY_FIRST subtracts the carve from the outer box; for NORTH that leaves
                    // side walls at x 0 to 1 and 15 to 16, a wall at z 8 to 9 and a floor at y 0
                    // to 1.
                    VoxelShape carved = Shapes.join(outer, inner, BooleanOp.ONLY_FIRST);
                    // Combine base with carved part to ensure bottom face
                    return Shapes.or(BASE_SHAPE, carved);
                }

                case FRONT_TOP: {
                    // Top front - outer with convex carve where bottom front's hole is
                    VoxelShape outer = switch (state.getValue(FACING)) {
                        case NORTH -> TOP_NS_SHAPE;
                        case SOUTH -> TOP_SN_SHAPE;
                        case EAST -> TOP_EW_SHAPE;
                        case WEST -> TOP_WE_SHAPE;
                        default -> TOP_NS_SHAPE;
                    };
                    VoxelShape inner = switch (state.getValue(FACING)) {
                        case NORTH -> CARVED_TOP_NS_SHAPE;
                        case SOUTH -> CARVED_TOP_SN_SHAPE;
                        case EAST -> CARVED_TOP_EW_SHAPE;
                        case WEST -> CARVED_TOP_WE_SHAPE;
                        default -> CARVED_TOP_NS_SHAPE;
                    };
                    // No BASE_SHAPE here: the top carve reaches y 0, so the top part's underside
                    // stays open onto the hollow below it.
                    return Shapes.join(outer, inner, BooleanOp.ONLY_FIRST);
                }

                case BACK_BOTTOM: {
                    // Bottom back - full height outer with inner hole carved out
                    VoxelShape outer = switch (state.getValue(FACING)) {
                        // Back parts swap the front's directions because they lie one block along
                        // FACING, so their open side faces back toward the front column.
                        case NORTH -> BOTTOM_SN_SHAPE;
                        case SOUTH -> BOTTOM_NS_SHAPE;
                        case EAST -> BOTTOM_WE_SHAPE;
                        case WEST -> BOTTOM_EW_SHAPE;
                        default -> BOTTOM_SN_SHAPE;
                    };
                    VoxelShape inner = switch (state.getValue(FACING)) {
                        case NORTH -> CARVED_BOTTOM_SN_SHAPE;
                        case SOUTH -> CARVED_BOTTOM_NS_SHAPE;
                        case EAST -> CARVED_BOTTOM_WE_SHAPE;
                        case WEST -> CARVED_BOTTOM_EW_SHAPE;
                        default -> CARVED_BOTTOM_SN_SHAPE;
                    };
                    VoxelShape carved = Shapes.join(outer, inner, BooleanOp.ONLY_FIRST);
                    // Combine base with carved part to ensure bottom face
                    return Shapes.or(BASE_SHAPE, carved);
                }

                case BACK_TOP: {
                    // Top back - outer with convex carve where bottom back's hole is
                    VoxelShape outer = switch (state.getValue(FACING)) {
                        case NORTH -> TOP_SN_SHAPE;
                        case SOUTH -> TOP_NS_SHAPE;
                        case EAST -> TOP_WE_SHAPE;
                        case WEST -> TOP_EW_SHAPE;
                        default -> TOP_SN_SHAPE;
                    };
                    VoxelShape inner = switch (state.getValue(FACING)) {
                        case NORTH -> CARVED_TOP_SN_SHAPE;
                        case SOUTH -> CARVED_TOP_NS_SHAPE;
                        case EAST -> CARVED_TOP_WE_SHAPE;
                        case WEST -> CARVED_TOP_EW_SHAPE;
                        default -> CARVED_TOP_SN_SHAPE;
                    };
                    return Shapes.join(outer, inner, BooleanOp.ONLY_FIRST);
                }
            }
        }

        // Incomplete state: Bottom blocks are full solid cubes, top blocks are thin slabs
        return switch (state.getValue(PART)) {
            // Reached only when COMPLETE is false, since every complete case returns above.
            case FRONT_BOTTOM, BACK_BOTTOM -> BOTTOM_SHAPE;
            case FRONT_TOP, BACK_TOP -> TOP_SHAPE;
        };
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Use the same shape for collision as for visual shape
        return getShape(state, level, pos, context);
    }

    /**
     * Every part forwards to the master's block entity, so clicking any of the four blocks acts on
     * the same chamber. The client returns SUCCESS without checking anything; all changes happen
     * on the server.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
        }

        VitaRayChamberBlockEntity blockEntity = getMasterBlockEntity(level, pos, state);

        if (blockEntity == null) {
            // FAIL when the master position holds no VitaRayChamberBlockEntity.
            return ItemInteractionResult.FAIL;
        }

        // Handle injection
        if (stack.getItem() instanceof InjectionItem &&
                InjectionItem.getGroupId(stack) == 5 &&
                !blockEntity.isFilled()) {
            // Only group-5 injections count, and only while isFilled is false; an injection on a
            // filled chamber falls to the final else and gets PASS_TO_DEFAULT_BLOCK_INTERACTION.
            // Players in creative (instabuild) keep the item.
            blockEntity.incrementInjectionCount();
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }

            // The 6 is only message text showing the target count; when the chamber counts as
            // filled is decided by isFilled.
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.injection_added",
                    blockEntity.getInjectionCount(),
                    6));
            return ItemInteractionResult.SUCCESS;

        // Handle energy battery
        } else if (stack.getItem() instanceof BatteryItem) {
            // The offer is capped at 1600. receiveEnergy with false commits the transfer, and the
            // battery is then drained by energyReceived, the amount actually accepted; e.g. if
            // 1600 is offered but 400 accepted, the second call takes only 400.
            int energyToTransfer = BatteryItem.extractPastMaxEnergy(stack, 1600, true);
            if (energyToTransfer > 0) {
                int energyReceived = blockEntity.getEnergyStorage().receiveEnergy(energyToTransfer, false);
                if (energyReceived > 0) {
                    BatteryItem.extractPastMaxEnergy(stack, energyReceived, false);
                    player.sendSystemMessage(Component.translatable("message.yeetsheroes.energy_transferred", energyReceived));
                    return ItemInteractionResult.SUCCESS;
                }
            }
            // FAIL covers both a battery that offers nothing and a storage that accepts nothing.
            return ItemInteractionResult.FAIL;
        } else {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
    }

    /**
     * Runs entry checks in a fixed order, each stopping with a message: injections filled, energy
     * full, every armor slot empty. Only then does it toggle occupancy: an empty chamber takes the
     * player, and an occupied one releases only its own occupant once canPlayerExit is true, then
     * calls activateGeneticAbility with 6. Any other player, or an early exit attempt, gets
     * SUCCESS with no effect.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        VitaRayChamberBlockEntity blockEntity = getMasterBlockEntity(level, pos, state);

        if (blockEntity == null) {
            return InteractionResult.FAIL;
        }

        if (!blockEntity.isFilled()) {
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.injections_needed",
                    blockEntity.getInjectionCount(),
                    6));
            return InteractionResult.SUCCESS;
        }

        if (!blockEntity.isEnergyFull()) {
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.energy_is_required"));
            return InteractionResult.SUCCESS;
        }

        // Because this runs before the occupancy branch, the occupant must also have no armor on
        // in order to leave.
        for (ItemStack armorItem : player.getArmorSlots()) {
            if (!armorItem.isEmpty()) {
                player.sendSystemMessage(Component.translatable("message.yeetsheroes.entry_no_armor"));
                return InteractionResult.SUCCESS;
            }
        }

        if (blockEntity.hasOccupant()) {
            // Only the occupant may leave, and only once the chamber allows it
            if (blockEntity.getOccupant() == player && blockEntity.canPlayerExit()) {
                blockEntity.releasePlayer();
                // Refreshes COMPLETE straight away instead of waiting for the next ticker pass.
                updateCompletionState(level, pos, state);
                AbilityHandler.activateGeneticAbility(player, 6);
                player.sendSystemMessage(Component.translatable("message.yeetsheroes.vita_ray_chamber_exit"));
            }
        } else {
            blockEntity.setOccupant(player);
            updateCompletionState(level, pos, state);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Copies master.isComplete() onto all four parts, writing only those whose COMPLETE differs.
     * Replacing a part with the same block skips onRemove's cascade, and isValidMultiblock ignores
     * COMPLETE, so these writes never break the structure.
     */
    private void updateCompletionState(Level level, BlockPos pos, BlockState state) {
        if (level.isClientSide) return;

        // The master block entity decides whether the chamber is complete
        VitaRayChamberBlockEntity master = getMasterBlockEntity(level, pos, state);
        if (master == null) return;

        boolean isComplete = master.isComplete();
        Direction facing = state.getValue(FACING);
        BlockPos masterPos = getMasterPosition(pos, facing, state.getValue(PART));
        if (masterPos == null) return;

        // Get all positions of the multiblock
        BlockPos[] positions = getMultiblockPositions(masterPos, facing);

        // Update all parts' COMPLETE state
        for (BlockPos partPos : positions) {
            BlockState partState = level.getBlockState(partPos);
            if (partState.getBlock() instanceof VitaRayChamber) {
                if (partState.getValue(COMPLETE) != isComplete) {
                    BlockState newState = partState.setValue(COMPLETE, isComplete);
                    // 0b1011 is 11, the flags UPDATE_NEIGHBORS, UPDATE_CLIENTS and
                    // UPDATE_IMMEDIATE, so clients redraw the new shape at once.
                    level.setBlock(partPos, newState, 0b1011);
                }
            }
        }
    }

    /**
     * Server only. Since newBlockEntity gives only the master a block entity, the lambda runs for
     * the master alone: it ticks the entity, then updates all four parts when the master's
     * COMPLETE disagrees with isComplete.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        if (level.isClientSide) {
            return null;
        }

        if (blockEntityType == ModBlockEntities.VITA_RAY_CHAMBER_BE.get()) {
            return (lvl, pos, st, be) -> {
                if (be instanceof VitaRayChamberBlockEntity vitaChamber) {
                    VitaRayChamberBlockEntity.tick(lvl, vitaChamber);

                    // Keep the COMPLETE property in sync with the block entity every tick
                    VitaRayChamber block = (VitaRayChamber) st.getBlock();
                    // Only the master's state is compared; updateCompletionState writes all parts
                    // together, so the others follow it.
                    if (st.getValue(COMPLETE) != vitaChamber.isComplete()) {
                        block.updateCompletionState(lvl, pos, st);
                    }
                }
            };
        }
        return null;
    }

    /**
     * Resolves any part to the master position and returns its block entity, or null when that
     * position holds no VitaRayChamberBlockEntity.
     */
    private VitaRayChamberBlockEntity getMasterBlockEntity(BlockGetter getter, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(FACING);
        MultiblockPart currentPart = state.getValue(PART);
        BlockPos masterPos = getMasterPosition(pos, facing, currentPart);

        if (masterPos == null) {
            return null;
        }

        BlockEntity be = getter.getBlockEntity(masterPos);
        return be instanceof VitaRayChamberBlockEntity ? (VitaRayChamberBlockEntity) be : null;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The player's horizontal facing becomes FACING, so the back column goes one block further
        // in the direction the player looks; e.g. facing NORTH at (10, 64, 10) the parts go to
        // (10, 64, 10), (10, 65, 10), (10, 64, 9) and (10, 65, 9).
        Direction direction = context.getHorizontalDirection();
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();

        // Check if all 4 blocks can be placed
        if (!canPlaceMultiblock(level, pos, direction)) {
            // Returning null cancels placement, so a partial structure is never created here.
            return null;
        }

        // getType() == Fluids.WATER matches source water only; flowing water is a separate fluid
        // type and does not waterlog the block.
        return this.defaultBlockState()
                .setValue(FACING, direction)
                .setValue(WATERLOGGED, Boolean.valueOf(level.getFluidState(pos).getType() == Fluids.WATER))
                .setValue(PART, MultiblockPart.FRONT_BOTTOM)
                .setValue(COMPLETE, false);
    }

    private boolean canPlaceMultiblock(Level level, BlockPos masterPos, Direction facing) {
        // Check the 3 positions besides the master
        BlockPos[] positions = getMultiblockPositions(masterPos, facing);

        // Starts at 1 because index 0 is the clicked position, which the normal placement checks
        // already cover; each other spot must be inside the world's height range and replaceable.
        for (int i = 1; i < positions.length; i++) {
            BlockPos pos = positions[i];
            if (!level.isInWorldBounds(pos) || !level.getBlockState(pos).canBeReplaced()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fixed order front bottom, front top, back bottom, back top, matching MultiblockPart's
     * declaration order; callers index parts and positions in parallel.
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
     * After the master is placed, fills the three other positions on the server, each with the
     * master's FACING, its own PART from the enum index and WATERLOGGED from its own fluid.
     * UPDATE_KNOWN_SHAPE skips shape updates to neighbors, so already-placed parts are not
     * re-validated while the set is still incomplete.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!level.isClientSide) {
            Direction facing = state.getValue(FACING);
            BlockPos[] positions = getMultiblockPositions(pos, facing);
            MultiblockPart[] parts = MultiblockPart.values();

            // Place the other 3 parts
            for (int i = 1; i < positions.length; i++) {
                BlockPos partPos = positions[i];
                FluidState fluidState = level.getFluidState(partPos);

                BlockState partState = this.defaultBlockState()
                        .setValue(FACING, facing)
                        .setValue(PART, parts[i])
                        .setValue(WATERLOGGED, fluidState.getType() == Fluids.WATER)
                        .setValue(COMPLETE, false);

                level.setBlock(partPos, partState, Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE);
            }
        }

        super.setPlacedBy(level, pos, state, placer, stack);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Schedules a water tick so water around a waterlogged part keeps flowing.
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }

        // Check if multiblock integrity is maintained
        if (!isValidMultiblock(level, pos, state)) {
            // Any neighbor shape change re-checks the whole structure; a part whose set is broken
            // becomes air, and its onRemove then clears the remaining parts.
            return Blocks.AIR.defaultBlockState();
        }

        // Completion state changes are handled by the ticker
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * Valid only if all four positions from this part's master hold this block with the expected
     * PART and the same FACING; COMPLETE and WATERLOGGED are not compared.
     */
    private boolean isValidMultiblock(LevelAccessor level, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(FACING);
        MultiblockPart currentPart = state.getValue(PART);

        // Find the master position (front bottom)
        BlockPos masterPos = getMasterPosition(pos, facing, currentPart);
        if (masterPos == null) {
            return false;
        }

        // Check all 4 positions are correct
        BlockPos[] positions = getMultiblockPositions(masterPos, facing);
        MultiblockPart[] parts = MultiblockPart.values();

        for (int i = 0; i < positions.length; i++) {
            BlockState checkState = level.getBlockState(positions[i]);
            if (!(checkState.getBlock() instanceof VitaRayChamber) ||
                    checkState.getValue(PART) != parts[i] ||
                    checkState.getValue(FACING) != facing) {
                return false;
            }
        }

        return true;
    }

    /**
     * Inverts getMultiblockPositions by stepping against FACING and down as the part needs; e.g.
     * BACK_TOP facing NORTH at (10, 65, 9) moves south to (10, 65, 10), then down to the master at
     * (10, 64, 10).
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
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Skipped when the new state is the same block, such as a COMPLETE change, so only a real
        // replacement tears the structure down.
        if (!state.is(newState.getBlock())) {
            // Remove all other parts
            removeMultiblock(level, pos, state);
        }
        super.onRemove(state, level, pos, newState, isMoving);
    }

    /**
     * Clears the other three parts with UPDATE_SUPPRESS_DROPS so they leave no drops. Positions
     * that no longer hold this block are skipped, which also ends the nested onRemove calls these
     * writes trigger.
     */
    private void removeMultiblock(Level level, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(FACING);
        MultiblockPart currentPart = state.getValue(PART);
        BlockPos masterPos = getMasterPosition(pos, facing, currentPart);

        if (masterPos != null) {
            BlockPos[] positions = getMultiblockPositions(masterPos, facing);

            for (BlockPos partPos : positions) {
                if (!partPos.equals(pos)) {
                    BlockState partState = level.getBlockState(partPos);
                    if (partState.getBlock() instanceof VitaRayChamber) {
                        // Keep water if the part was waterlogged
                        if (partState.getValue(WATERLOGGED)) {
                            // A waterlogged part leaves a water source behind instead of air.
                            level.setBlock(partPos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                        } else {
                            level.setBlock(partPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                        }
                    }
                }
            }
        }
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged part reports still source water, which keeps the water in place while the
        // part stands.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Returning null for the three other parts means the ticker and all stored chamber state exist
     * once per structure, at the master.
     */
    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only create block entity for the front bottom part (master)
        return state.getValue(PART) == MultiblockPart.FRONT_BOTTOM ?
                new VitaRayChamberBlockEntity(pos, state) : null;
    }
}
