/*
 * Abstract base for blocks that carry a block entity, with behaviour switched by constructor
 * flags: whether using the block opens a menu, whether the server ticks the entity, whether the
 * inventory drops on removal, and whether placement faces the player. The north-facing shape is
 * rotated once, at construction, into all four horizontal facings, and getShape looks it up by the
 * FACING state. Block entities join in through two small interfaces: InventoryBlockEntity for
 * drops on removal and TickableBlockEntity for the server tick. Subclasses can send the menu
 * lookup to another position by overriding getBlockEntityPos.
 */
package me.lanvanex.yeetsheroes.block.custom;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public abstract class ConfigurableBlockEntityBlock extends BaseEntityBlock {
    /**
     * Stored in every state and drives the shape lookup. It stays NORTH when rotatable is false.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /** Block entities whose inventory is dropped when their block is removed. */
    public interface InventoryBlockEntity {
        void drops();
    }

    /** Block entities ticked by their block's ticker. */
    public interface TickableBlockEntity {
        void tick(Level level, BlockPos pos, BlockState state);
    }

    /**
     * Read only in getTicker, where its value decides which block entity type gets a ticker.
     */
    protected final Supplier<? extends BlockEntityType<?>> blockEntityType;
    /**
     * Translation key used for the menu title.
     */
    protected final String translationKey;
    protected final boolean hasMenu;
    protected final boolean isTicking;
    protected final boolean dropsInventory;
    protected final boolean rotatable;
    /**
     * Only horizontal keys are filled, which is enough because FACING holds only horizontal
     * values.
     */
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

    protected ConfigurableBlockEntityBlock(BlockBehaviour.Properties properties, Supplier<? extends BlockEntityType<?>> blockEntityType,
                                           String translationKey, boolean hasMenu, boolean isTicking, boolean dropsInventory,
                                           boolean rotatable, VoxelShape shapeNorth) {
        super(properties);
        this.blockEntityType = blockEntityType;
        this.translationKey = translationKey;
        this.hasMenu = hasMenu;
        this.isTicking = isTicking;
        this.dropsInventory = dropsInventory;
        this.rotatable = rotatable;
        // Precomputes one shape per value FACING can take, so getShape does no rotation at run
        // time.
        for (Direction direction : new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            shapes.put(direction, rotateShape(shapeNorth, Direction.NORTH, direction));
        }
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    /**
     * Rotates a shape about the block's vertical axis from one horizontal direction to another.
     */
    protected static VoxelShape rotateShape(VoxelShape shape, Direction from, Direction to) {
        // A two-slot array lets the lambda below reassign buffer[1]. A captured local variable
        // would have to be effectively final.
        VoxelShape[] buffer = new VoxelShape[]{shape, Shapes.empty()};
        // A quarter turn clockwise (seen from above) at a time: (x, z) -> (1 - z, x)
        Direction direction = from;
        // Turns clockwise until the target is reached. The cap of four stops the loop if to is
        // never reached; after four turns the shape is back where it started. For example, NORTH
        // to EAST takes one turn, and NORTH to WEST takes three.
        for (int turns = 0; turns < 4 && direction != to; turns++) {
            // Each box is mapped by (x, z) -> (1 - z, x) and unioned into the next shape. For
            // example, a west-edge strip with x 0..0.25 and z 0..1 becomes x 0..1 and z 0..0.25,
            // which is the north edge.
            buffer[0].forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) ->
                    buffer[1] = Shapes.or(buffer[1], Shapes.box(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
            // The rotated union becomes the input of the next turn, and the accumulator is reset
            // for it.
            buffer[0] = buffer[1];
            buffer[1] = Shapes.empty();
            direction = direction.getClockWise();
        }
        return buffer[0];
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Opposite to the player's look direction, so the front faces the placer. A player looking
        // north places the block facing south.
        Direction facing = rotatable ? context.getHorizontalDirection().getOpposite() : Direction.NORTH;
        return this.defaultBlockState().setValue(FACING, facing);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes.get(state.getValue(FACING));
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Position of the block that holds the block entity for the block at {@code pos}.
     */
    protected BlockPos getBlockEntityPos(BlockState state, BlockPos pos) {
        return pos;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // PASS lets the interaction fall through when this block has no menu.
        if (!hasMenu) {
            return InteractionResult.PASS;
        }
        // The client only reports success. The menu is opened on the server alone.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        BlockPos entityPos = getBlockEntityPos(state, pos);
        BlockEntity blockEntity = level.getBlockEntity(entityPos);
        if (blockEntity instanceof MenuProvider menuProvider && player instanceof ServerPlayer serverPlayer) {
            // Wraps the block entity's createMenu with a translated title. NeoForge's openMenu
            // overload also sends entityPos to the client along with the open request.
            serverPlayer.openMenu(new SimpleMenuProvider(menuProvider::createMenu, Component.translatable(translationKey)), entityPos);
            return InteractionResult.SUCCESS;
        }
        // Reached when the block entity at entityPos is not a MenuProvider or the player is not a
        // server player.
        return InteractionResult.PASS;
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Drops only when the block is really replaced by another block, not on a state change
        // such as a new FACING. This must run before super.onRemove, which removes the block
        // entity.
        if (!state.is(newState.getBlock()) && dropsInventory) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof InventoryBlockEntity inventoryBlockEntity) {
                inventoryBlockEntity.drops();
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null leaves the block entity unticked: on the client, when ticking is off, or
        // for a block entity of another type.
        if (!isTicking || level.isClientSide() || type != blockEntityType.get()) {
            return null;
        }
        // Delegates to TickableBlockEntity.tick. A block entity that does not implement it is
        // skipped without error.
        return (tickLevel, tickPos, tickState, blockEntity) -> {
            if (blockEntity instanceof TickableBlockEntity tickable) {
                tickable.tick(tickLevel, tickPos, tickState);
            }
        };
    }
}
