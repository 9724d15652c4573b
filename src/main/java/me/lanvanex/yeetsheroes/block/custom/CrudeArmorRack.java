/*
 * Builds a rack that fills a two-wide, three-tall block of six cells, with the bottom-left cell as
 * the anchor whose position all other parts are computed from. Only the anchor has a
 * CrudeArmorRackBlockEntity, which holds the leather, alloy and reactor progress and the claimed
 * flags for the four armor pieces. getMultiblockPositions maps the anchor to all six cells, and
 * getMasterPosition maps any cell back to the anchor. Both must agree with the declaration order
 * of MultiblockPart. Using a held item feeds materials to the anchor in the order leather, then
 * alloy, then reactor. An empty-hand click reports the next missing stage and tries to claim the
 * armor piece at the height that was hit. Removing a part clears the other cells, and removing the
 * anchor turns its stored progress into drops.
 */
package me.lanvanex.yeetsheroes.block.custom;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import me.lanvanex.yeetsheroes.block.entity.custom.CrudeArmorRackBlockEntity;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Facing comes from HorizontalDirectionalBlock, and waterlogging follows the vanilla
 * SimpleWaterloggedBlock pattern. The multiblock logic is layered on top through the PART
 * property.
 */
public class CrudeArmorRack extends HorizontalDirectionalBlock implements EntityBlock, SimpleWaterloggedBlock {

    /**
     * Rebuilds the block from its properties through the constructor; codec() hands it to the
     * game.
     */
    public static final MapCodec<CrudeArmorRack> CODEC = simpleCodec(CrudeArmorRack::new);
    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * Reuses the vanilla waterlogged property, so SimpleWaterloggedBlock's default bucket pickup
     * and placement act on the same state value.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Tells which of the six cells a block state occupies. Its value, together with FACING, is all
     * that is needed to find the anchor.
     */
    public static final EnumProperty<MultiblockPart> PART = EnumProperty.create("part", MultiblockPart.class);

    /**
     * Constants are ordered bottom row first and left before right. setPlacedBy and
     * isValidMultiblock pair values()[i] with positions[i] from getMultiblockPositions, so
     * reordering them breaks both.
     */
    public enum MultiblockPart implements StringRepresentable {
        BOTTOM_LEFT("bottom_left"),
        BOTTOM_RIGHT("bottom_right"),
        MIDDLE_LEFT("middle_left"),
        MIDDLE_RIGHT("middle_right"),
        TOP_LEFT("top_left"),
        TOP_RIGHT("top_right");

        private final String name;

        MultiblockPart(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            // This string is what the state property stores and what blockstate files match
            // against. Renaming it changes the saved property values.
            return name;
        }
    }

    public CrudeArmorRack(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is the anchor facing north. getStateForPlacement replaces the facing
        // and the waterlogged value.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(WATERLOGGED, false)
                .setValue(PART, MultiblockPart.BOTTOM_LEFT));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties must be registered here, otherwise setValue on them throws for an
        // unknown property.
        builder.add(FACING, WATERLOGGED, PART);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The client only reports success. Counts and messages change on the server alone.
        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
        }

        // Any of the six parts can be clicked, but progress is only read from and written to the
        // anchor's entity.
        CrudeArmorRackBlockEntity blockEntity = getMasterBlockEntity(level, pos, state);
        if (blockEntity == null) return ItemInteractionResult.FAIL;

        // Check if player is holding leather (12 needed)
        if (stack.is(Items.LEATHER) && !blockEntity.isLeatherComplete()) {
            // Add leather until complete or player runs out
            int toAdd = Math.min(stack.getCount(), 12 - blockEntity.getLeatherCount());
            // toAdd is capped by what is still missing toward 12. For example, with 5 stored and a
            // stack of 20, toAdd = min(20, 7) = 7: the loop runs 7 times and the stack drops to
            // 13.
            for (int i = 0; i < toAdd; i++) {
                blockEntity.incrementLeatherCount();
            }
            // Players with instant-build ability, as in creative mode, keep their stack.
            if (!player.getAbilities().instabuild) {
                stack.shrink(toAdd);
            }
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.leather_added", blockEntity.getLeatherCount(), 12));
            return ItemInteractionResult.SUCCESS;
        }
        // Check if player is holding alloy (37 needed)
        else if (stack.is(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get()) && !blockEntity.isAlloyComplete() && blockEntity.isLeatherComplete()) {
            // Add alloy until complete or player runs out
            int toAdd = Math.min(stack.getCount(), 37 - blockEntity.getAlloyCount());
            // Alloy is only accepted once leather is full. For example, with 30 stored and 64
            // held, toAdd = min(64, 7) = 7.
            for (int i = 0; i < toAdd; i++) {
                blockEntity.incrementAlloyCount();
            }
            if (!player.getAbilities().instabuild) {
                stack.shrink(toAdd);
            }
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.alloy_added", blockEntity.getAlloyCount(), 37));
            return ItemInteractionResult.SUCCESS;
        }
        // Check if player is holding Palladium ARC Reactor to add it
        else if (stack.is(ModItems.PALLADIUM_ARC_REACTOR_MARK_I.get()) && !blockEntity.isArcReactorComplete() && blockEntity.isAlloyComplete() && blockEntity.isLeatherComplete()) {
            // Add ARC reactor
            blockEntity.addArcReactor(1);
            // The reactor is taken one item per click, and only after both leather and alloy are
            // full.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.arc_reactor_added", blockEntity.getArcReactor()));
            return ItemInteractionResult.SUCCESS;
        }

        // If no special item, fall back to claiming armor
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Runs for an empty hand, and also after useItemOn passes because a held item fed nothing.
     * That covers alloy before leather is full, or leather once 12 are stored.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        // The status message and the claim attempt both happen on the same click. A rack that is
        // still incomplete still reaches handleArmorPieceClaim.
        CrudeArmorRackBlockEntity blockEntity = getMasterBlockEntity(level, pos, state);
        if (blockEntity == null) return InteractionResult.FAIL;

        // Tell the player what the rack still needs
        if (!blockEntity.isLeatherComplete()) {
            // Only the first unmet stage is reported, in the same order useItemOn accepts
            // materials.
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.leather_needed", blockEntity.getLeatherCount(), 12));
        } else if (!blockEntity.isAlloyComplete()) {
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.alloy_needed", blockEntity.getAlloyCount(), 37));
        } else if (!blockEntity.isArcReactorComplete()) {
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.arc_reactor_needed"));
        }

        // Try to claim the clicked armor piece
        return handleArmorPieceClaim(blockEntity, player, getClickedArmorPiece(hitResult, state, pos));
    }

    /**
     * Converts the clicked cell to the anchor and reads the entity there. It returns null when no
     * CrudeArmorRackBlockEntity sits at that position.
     */
    private CrudeArmorRackBlockEntity getMasterBlockEntity(Level level, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(FACING);
        MultiblockPart currentPart = state.getValue(PART);
        BlockPos masterPos = getMasterPosition(pos, facing, currentPart);

        if (masterPos == null) return null;

        BlockEntity be = level.getBlockEntity(masterPos);
        return be instanceof CrudeArmorRackBlockEntity ? (CrudeArmorRackBlockEntity) be : null;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The rack grows to the clockwise side of the player's horizontal facing. Facing north,
        // clockwise is east, so the right column is one block toward positive x.
        Direction direction = context.getHorizontalDirection();
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();

        // Check if the entire multiblock structure can be placed
        if (!canPlaceMultiblock(level, pos, direction)) {
            // Returning null here cancels placement, so the item is not placed when any other cell
            // is blocked.
            return null;
        }

        // Only a water source counts, because flowing water is a different fluid type and fails
        // this comparison.
        FluidState fluidState = level.getFluidState(pos);

        return this.defaultBlockState()
                .setValue(FACING, direction)
                .setValue(WATERLOGGED, fluidState.getType() == Fluids.WATER)
                .setValue(PART, MultiblockPart.BOTTOM_LEFT);
    }

    /**
     * The loop starts at index 1, so the anchor's own position is not tested here. It checks the
     * five cells setPlacedBy will fill.
     */
    private boolean canPlaceMultiblock(Level level, BlockPos masterPos, Direction facing) {
        // Get all positions that would be part of the multiblock
        BlockPos[] positions = getMultiblockPositions(masterPos, facing);

        // Check if all positions are valid (in bounds and not blocked)
        for (int i = 1; i < positions.length; i++) {
            BlockPos pos = positions[i];
            // Each cell must lie within the world's height range and be replaceable, such as air
            // or water. One solid block in the way refuses the whole rack.
            if (!level.isInWorldBounds(pos) || !level.getBlockState(pos).canBeReplaced()) {
                return false;
            }
        }

        return true;
    }

    /**
     * For example, an anchor at (0,64,0) facing north, with right meaning east, yields (0,64,0),
     * (1,64,0), (0,65,0), (1,65,0), (0,66,0) and (1,66,0).
     */
    private BlockPos[] getMultiblockPositions(BlockPos masterPos, Direction facing) {
        // This creates an array of BlockPos representing all positions in the multiblock
        // Order: BOTTOM_LEFT, BOTTOM_RIGHT, MIDDLE_LEFT, MIDDLE_RIGHT, TOP_LEFT, TOP_RIGHT

        Direction rightDirection = facing.getClockWise();
        BlockPos rightOffset = masterPos.relative(rightDirection);

        return new BlockPos[] {
                masterPos,
                rightOffset,
                masterPos.above(),
                rightOffset.above(),
                masterPos.above(2),
                rightOffset.above(2)
        };
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Extra parts are placed on the server only. Their states then reach clients as ordinary
        // block updates.
        if (!level.isClientSide) {
            // Place the additional blocks for the multiblock structure
            Direction facing = state.getValue(FACING);
            BlockPos[] positions = getMultiblockPositions(pos, facing);
            MultiblockPart[] parts = MultiblockPart.values();

            // parts[i] is the enum constant matching positions[i]. Index 0, the anchor, is the
            // block being placed.
            for (int i = 1; i < positions.length; i++) { // Skip the first position as it's already placed
                BlockPos partPos = positions[i];
                // Each cell waterlogs from its own fluid, so a rack half in water only waterlogs
                // the submerged cells.
                FluidState fluidState = level.getFluidState(partPos);

                BlockState partState = this.defaultBlockState()
                        .setValue(FACING, facing)
                        .setValue(PART, parts[i])
                        .setValue(WATERLOGGED, fluidState.getType() == Fluids.WATER);

                // UPDATE_KNOWN_SHAPE skips neighbour shape updates. Without it, updateShape on the
                // anchor or earlier parts would run while later cells are still missing, fail
                // isValidMultiblock and turn them into air.
                level.setBlock(partPos, partState, Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE);
            }
        }

        super.setPlacedBy(level, pos, state, placer, stack);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Keeps the contained water ticking so it can flow into neighbours, as waterlogged blocks
        // must.
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }

        // Check if multiblock structure is still intact
        if (!isValidMultiblock(level, pos, state)) {
            // Any neighbour change that finds one of the six cells missing, holding the wrong part
            // or facing differently replaces this part with air. That change in turn triggers the
            // same check in adjacent parts.
            return Blocks.AIR.defaultBlockState();
        }

        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * Checks all six cells, not just the neighbour that changed, using positions derived from this
     * part's own anchor.
     */
    private boolean isValidMultiblock(LevelAccessor level, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(FACING);
        MultiblockPart currentPart = state.getValue(PART);
        BlockPos masterPos = getMasterPosition(pos, facing, currentPart);

        if (masterPos == null) return false;

        // Check if all blocks of the multiblock are still present and correctly configured
        BlockPos[] positions = getMultiblockPositions(masterPos, facing);
        MultiblockPart[] parts = MultiblockPart.values();

        for (int i = 0; i < positions.length; i++) {
            BlockState checkState = level.getBlockState(positions[i]);
            if (!(checkState.getBlock() instanceof CrudeArmorRack) ||
                    checkState.getValue(PART) != parts[i] ||
                    checkState.getValue(FACING) != facing) {
                return false;
            }
        }

        return true;
    }

    /**
     * This is the inverse of getMultiblockPositions: left is counter-clockwise of facing. For
     * example, TOP_RIGHT at (1,66,0) facing north goes below(2) to (1,64,0), then west to the
     * anchor at (0,64,0).
     */
    private BlockPos getMasterPosition(BlockPos currentPos, Direction facing, MultiblockPart currentPart) {
        // Calculate the master position based on the current part and facing direction
        Direction leftDirection = facing.getCounterClockWise();

        return switch (currentPart) {
            case BOTTOM_LEFT -> currentPos;
            case BOTTOM_RIGHT -> currentPos.relative(leftDirection);
            case MIDDLE_LEFT -> currentPos.below();
            case MIDDLE_RIGHT -> currentPos.below().relative(leftDirection);
            case TOP_LEFT -> currentPos.below(2);
            case TOP_RIGHT -> currentPos.below(2).relative(leftDirection);
        };
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // When only properties change and the block stays a rack, such as a waterlogged toggle,
        // nothing is removed.
        if (!state.is(newState.getBlock())) {
            // Remove all parts of the multiblock
            removeMultiblock(level, pos, state);

            // Drop the loot from the master block entity if we're removing the bottom-left block
            if (state.getValue(PART) == MultiblockPart.BOTTOM_LEFT) {
                CrudeArmorRackBlockEntity blockEntity = getMasterBlockEntity(level, pos, state);
                if (blockEntity != null) {
                    dropLoot(level, pos, blockEntity);
                }
            }
        }
        // super.onRemove comes after dropLoot, so the anchor's block entity is still readable when
        // loot is computed.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /**
     * Clears the other five cells with drops suppressed, touching only cells that still hold this
     * rack. The cell already being removed is skipped.
     */
    private void removeMultiblock(Level level, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(FACING);
        MultiblockPart currentPart = state.getValue(PART);
        BlockPos masterPos = getMasterPosition(pos, facing, currentPart);

        if (masterPos != null) {
            // Get all the positions of the multiblock
            BlockPos[] positions = getMultiblockPositions(masterPos, facing);

            // Remove all blocks of the multiblock
            for (BlockPos partPos : positions) {
                // Skip the original block that was broken
                if (!partPos.equals(pos)) {
                    BlockState partState = level.getBlockState(partPos);
                    if (partState.getBlock() instanceof CrudeArmorRack) {
                        // Leave water behind if this part was waterlogged
                        if (partState.getValue(WATERLOGGED)) {
                            // A waterlogged part leaves a water source behind instead of air, so
                            // breaking a submerged rack does not carve dry holes.
                            level.setBlock(partPos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                        } else {
                            level.setBlock(partPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                        }
                    }
                }
            }
        }
    }

    /**
     * A finished rack returns the armor pieces not yet claimed. Otherwise part of the materials
     * come back, truncated by the int cast: 12 leather and 10 alloy return (int)7.2 = 7 leather
     * and (int)7.5 = 7 alloy, while 1 leather returns 0 and nothing drops.
     */
    private void dropLoot(Level level, BlockPos pos, CrudeArmorRackBlockEntity blockEntity) {
        if (blockEntity.isFullyComplete()) {
            // Drop any unclaimed armor pieces
            if (!blockEntity.isHelmetClaimed()) {
                dropItem(level, pos, new ItemStack(ModItems.IRON_MAN_MARK_I_HELMET.get()));
            }
            if (!blockEntity.isChestplateClaimed()) {
                dropItem(level, pos, new ItemStack(ModItems.IRON_MAN_MARK_I_CHESTPLATE.get()));
            }
            if (!blockEntity.isLeggingsClaimed()) {
                dropItem(level, pos, new ItemStack(ModItems.IRON_MAN_MARK_I_LEGGINGS.get()));
            }
            if (!blockEntity.isBootsClaimed()) {
                dropItem(level, pos, new ItemStack(ModItems.IRON_MAN_MARK_I_BOOTS.get()));
            }
        } else {
            // Drop some of the stored materials
            int leatherCount = blockEntity.getLeatherCount();
            int alloyCount = blockEntity.getAlloyCount();

            // Return 60% of the leather and 75% of the alloy
            int leatherToReturn = (int)(leatherCount * 0.6);
            int alloyToReturn = (int)(alloyCount * 0.75);

            if (leatherToReturn > 0) {
                dropItem(level, pos, new ItemStack(Items.LEATHER, leatherToReturn));
            }

            if (alloyToReturn > 0) {
                dropItem(level, pos, new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), alloyToReturn));
            }
        }
    }

    /**
     * Spawns the stack at the block's centre with the standard pickup delay. An empty stack spawns
     * nothing.
     */
    private void dropItem(Level level, BlockPos pos, ItemStack stack) {
        if (stack.isEmpty()) return;

        double x = pos.getX() + 0.5;
        double y = pos.getY() + 0.5;
        double z = pos.getZ() + 0.5;

        ItemEntity itemEntity = new ItemEntity(level, x, y, z, stack);
        itemEntity.setDefaultPickUpDelay();
        level.addFreshEntity(itemEntity);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged part reports a still water source, which lets water render and behave
        // inside it.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Only the anchor state gets an entity, and the other five parts return null. That is why
     * every lookup first goes through getMasterPosition.
     */
    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only create block entity for the master block (BOTTOM_LEFT)
        return state.getValue(PART) == MultiblockPart.BOTTOM_LEFT ? new CrudeArmorRackBlockEntity(pos, state) : null;
    }

    /**
     * The four claim targets, chosen in getClickedArmorPiece by hit height alone.
     */
    private enum ArmorPiece {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }

    /**
     * The reference point is the anchor's centre raised by one block, the middle of the middle
     * row; only the y offset decides the piece. With the anchor at y=64 the reference is 65.5: a
     * hit at 66.0 gives 0.5 (helmet), 65.5 gives 0 (chestplate), 65.0 gives -0.5 (leggings) and
     * 64.5 gives -1.0 (boots).
     */
    private ArmorPiece getClickedArmorPiece(BlockHitResult hitResult, BlockState state, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        MultiblockPart currentPart = state.getValue(PART);
        BlockPos masterPos = getMasterPosition(pos, facing, currentPart);

        if (masterPos == null) return null;

        Vec3 hitPos = hitResult.getLocation();
        Vec3 armorStandCenter = Vec3.atCenterOf(masterPos).add(1.0, 1.0, 0.0);
        Vec3 relativeHit = hitPos.subtract(armorStandCenter);

        double y = relativeHit.y;

        if (y > 0.3) return ArmorPiece.HELMET;
        if (y > -0.2) return ArmorPiece.CHESTPLATE;
        if (y > -0.7) return ArmorPiece.LEGGINGS;
        return ArmorPiece.BOOTS;
    }

    /**
     * Gives the Iron Man piece when the entity reports it done, otherwise the matching vanilla
     * leather piece. The claimed flag is set in the same step, so the same piece cannot be taken
     * twice.
     */
    private InteractionResult handleArmorPieceClaim(CrudeArmorRackBlockEntity blockEntity, Player player, ArmorPiece piece) {
        ItemStack armorItem = null;
        boolean canClaim = false;
        Component pieceName = Component.nullToEmpty("");

        switch (piece) {
            case HELMET:
                canClaim = blockEntity.canClaimHelmet();
                pieceName = Component.translatable("item.yeetsheroes.iron_man_mark_i_helmet");
                if (canClaim) {
                    armorItem = new ItemStack(blockEntity.isHelmetDone() ? ModItems.IRON_MAN_MARK_I_HELMET.get() : Items.LEATHER_HELMET);
                    blockEntity.setHelmetClaimed(true);
                }
                break;
            case CHESTPLATE:
                canClaim = blockEntity.canClaimChestplate();
                pieceName = Component.translatable("item.yeetsheroes.iron_man_mark_i_chestplate");
                if (canClaim) {
                    armorItem = new ItemStack(blockEntity.isChestplateDone() ? ModItems.IRON_MAN_MARK_I_CHESTPLATE.get() : Items.LEATHER_CHESTPLATE);
                    blockEntity.setChestplateClaimed(true);
                }
                break;
            case LEGGINGS:
                canClaim = blockEntity.canClaimLeggings();
                pieceName = Component.translatable("item.yeetsheroes.iron_man_mark_i_leggings");
                if (canClaim) {
                    armorItem = new ItemStack(blockEntity.isLeggingsDone() ? ModItems.IRON_MAN_MARK_I_LEGGINGS.get() : Items.LEATHER_LEGGINGS);
                    blockEntity.setLeggingsClaimed(true);
                }
                break;
            case BOOTS:
                canClaim = blockEntity.canClaimBoots();
                pieceName = Component.translatable("item.yeetsheroes.iron_man_mark_i_boots");
                if (canClaim) {
                    armorItem = new ItemStack(blockEntity.isBootsDone() ? ModItems.IRON_MAN_MARK_I_BOOTS.get() : Items.LEATHER_BOOTS);
                    blockEntity.setBootsClaimed(true);
                }
                break;
        }

        if (canClaim && armorItem != null) {
            // When the inventory cannot take the piece, it is dropped at the player instead of
            // being lost.
            if (!player.getInventory().add(armorItem)) {
                player.drop(armorItem, false);
            }
            player.sendSystemMessage(Component.translatable("message.yeetsheroes.crude_armor_rack_claimed_piece", pieceName));

            // If all armor pieces are claimed, reset the rack
            if (blockEntity.hasClaimedAllArmor()) {
                blockEntity.reset();
            }

            return InteractionResult.SUCCESS;
        }

        // FAIL when the entity does not allow claiming the targeted piece; nothing is given and
        // nothing is marked claimed.
        return InteractionResult.FAIL;
    }
}
