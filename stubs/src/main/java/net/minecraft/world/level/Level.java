// Stand-in for Minecraft's Level (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.TickingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/**
 * One world, kept in memory: block states by position (absent = air), block entities (created by the block's
 * newBlockEntity when a block that has one is set, removed when it is replaced), entities, scheduled block ticks.
 * tick(haveTime) advances time, runs due scheduled and random block ticks (server side), entity ticks and
 * block-entity tickers. Sounds, particles, block updates and entity events are recorded, not played. A server level can
 * mirror its block changes into the client level (setClientMirror), as the game's packets would.
 * ServerLevel (server) and ClientLevel (client) extend this.
 */
public abstract class Level extends CapabilityProvider<Level> implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final int MAX_LEVEL_SIZE = 30000000;

    public final boolean isClientSide;
    public final RandomSource random;
    private final ResourceKey<Level> dimension;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<TickingBlockEntity> blockEntityTickers = new ArrayList<>();
    private final List<TickingBlockEntity> pendingBlockEntityTickers = new ArrayList<>();
    private boolean tickingBlockEntities;
    private final List<Entity> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    private long gameTime;
    private long dayTime;
    /** Random ticks per 16x16x16 section per tick, as the game rule randomTickSpeed (default 3). */
    public int randomTickSpeed = 3;
    @Nullable
    private DamageSources damageSources;
    @Nullable
    private RecipeManager recipeManager;

    private final List<SoundPlayed> soundsPlayed = new ArrayList<>();
    private final List<Explosion> explosions = new ArrayList<>();
    private final List<BlockPos> blockUpdatesSent = new ArrayList<>();
    private final List<EntityEvent> entityEvents = new ArrayList<>();
    private final List<LevelEvent> levelEvents = new ArrayList<>();
    private final Set<BlockPos> changedBlockEntities = new LinkedHashSet<>();
    @Nullable
    private Level clientMirror;
    private final Set<BlockPos> mirrorAtTickEnd = new LinkedHashSet<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this(dimension, isClientSide, RandomSource.create());
    }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RandomSource random) {
        super(Level.class);
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.random = random;
    }

    // ---- identity, time, services ----

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    public RegistryAccess registryAccess() {
        MinecraftServer server = getServer();
        // Without a server this is RegistryAccess.EMPTY; a client level in Minecraft has the
        // connection's registries.
        return server != null ? server.registryAccess() : RegistryAccess.EMPTY;
    }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    /** The server's recipe manager, or the one given with setRecipeManager (client side). */
    public RecipeManager getRecipeManager() {
        if (recipeManager != null) return recipeManager;
        MinecraftServer server = getServer();
        // Null when none was set and there is no server; Minecraft's levels always have one.
        return server != null ? server.getRecipeManager() : null;
    }

    public void setRecipeManager(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public boolean isInWorldBounds(BlockPos pos) {
        return !isOutsideBuildHeight(pos) && pos.getX() >= -MAX_LEVEL_SIZE && pos.getZ() >= -MAX_LEVEL_SIZE
                && pos.getX() < MAX_LEVEL_SIZE && pos.getZ() < MAX_LEVEL_SIZE;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return Blocks.VOID_AIR.defaultBlockState();
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * Sets the state at pos. Server side: the old state's onRemove and the new state's onPlace run; the block entity is
     * kept if the block stays the same, else removed, and a new one is made when the new block has one. Then, per
     * flags, neighbours get neighborChanged (UPDATE_NEIGHBORS) and updateShape (unless UPDATE_KNOWN_SHAPE); a shape
     * update that answers a different state is set in turn (air = the neighbour is destroyed).
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (!isInWorldBounds(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.is(Blocks.AIR)) blocks.remove(pos);
        else blocks.put(pos, state);

        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        boolean sameBlock = old.getBlock() == state.getBlock();
        if (!isClientSide) {
            old.onRemove(this, pos, state, moved);
        }
        if (!sameBlock || !state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(pos);
            if (be != null && getBlockState(pos) == state) removeBlockEntity(pos);
        }
        // Returns true here; Minecraft's setBlock returns false when onRemove left a different
        // block.
        if (getBlockState(pos) != state) return true; // onRemove replaced it already
        // The block entity is made before onPlace here; Minecraft runs onPlace first.
        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null || be.isRemoved()) {
                BlockEntity created = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (created != null) setBlockEntity(created);
            } else {
                be.setBlockState(state);
            }
        }
        if (!isClientSide) {
            state.onPlace(this, pos, old, moved);
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            blockUpdated(pos, old.getBlock());
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            updateNeighbourShapes(pos, state, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS), recursionLeft - 1);
        }
        return true;
    }

    private static final Direction[] UPDATE_SHAPE_ORDER = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};
    private static final Direction[] NEIGHBOUR_UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};

    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        for (Direction d : UPDATE_SHAPE_ORDER) {
            BlockPos np = pos.relative(d);
            BlockState ns = getBlockState(np);
            if (ns.isAir()) continue;
            BlockState updated = ns.updateShape(d.getOpposite(), getBlockState(pos), this, np, pos);
            if (updated != ns) {
                if (updated.isAir()) {
                    if (!isClientSide) destroyBlock(np, (flags & Block.UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft);
                } else setBlock(np, updated, flags & ~Block.UPDATE_SUPPRESS_DROPS, recursionLeft);
            }
        }
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        return destroyBlock(pos, dropBlock, entity, 512);
    }

    /** Replaces the block with its fluid (or air); drops are not spawned here (no loot tables). */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        FluidState fluid = getFluidState(pos);
        // Data 0 here; Minecraft passes the broken state's id (Block.getId).
        levelEvents.add(new LevelEvent(null, 2001, pos.immutable(), 0));
        return setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
    }

    public void blockUpdated(BlockPos pos, Block block) {
        updateNeighborsAt(pos, block);
    }

    /** neighborChanged on the six blocks around pos. */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction d : NEIGHBOUR_UPDATE_ORDER) {
            neighborChanged(pos.relative(d), block, pos);
        }
    }

    public void neighborChanged(BlockPos pos, Block neighborBlock, BlockPos neighborPos) {
        if (isClientSide) return;
        getBlockState(pos).handleNeighborChanged(this, pos, neighborBlock, neighborPos, false);
    }

    /**
     * Recorded; and when a client level mirrors this one (setClientMirror), the block and its block entity's update
     * packet (getUpdatePacket -> onDataPacket) are handed to the client's copy, as the chunk packets would.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        blockUpdatesSent.add(pos.immutable());
        if (clientMirror != null) {
            mirrorBlock(pos);
            mirrorAtTickEnd.add(pos.immutable());
        }
    }

    /**
     * Server side, single player: client receives this level's block changes from now on (what the game's chunk and
     * block-update packets do). What is already here is copied across, block entities through getUpdateTag/handleUpdateTag;
     * the client level also gets this level's recipe manager unless it has one (the game syncs recipes on join).
     */
    public void setClientMirror(@Nullable Level client) {
        this.clientMirror = client;
        if (client == null) return;
        if (client.recipeManager == null && getRecipeManager() != null) client.setRecipeManager(getRecipeManager()); // the recipe sync
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            client.setBlock(e.getKey(), e.getValue(), Block.UPDATE_KNOWN_SHAPE);
        }
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockEntity copy = client.getBlockEntity(be.getBlockPos());
            if (copy != null && copy.getType() == be.getType()) copy.handleUpdateTag(be.getUpdateTag(registryAccess()), client.registryAccess());
        }
    }

    @Nullable
    public Level getClientMirror() {
        return clientMirror;
    }

    private void mirrorBlock(BlockPos pos) {
        Level client = clientMirror;
        BlockState state = getBlockState(pos);
        if (client.getBlockState(pos) != state) client.setBlock(pos, state, Block.UPDATE_KNOWN_SHAPE);
        BlockEntity be = getBlockEntity(pos);
        if (be == null) return;
        if (be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket pkt) {
            BlockEntity copy = client.getBlockEntity(pos);
            if (copy != null && copy.getType() == pkt.getType()) copy.onDataPacket(null, pkt, client.registryAccess());
        }
    }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        // Queued with no block, so tickBlocks never runs it; Minecraft ticks the fluid.
        scheduledTicks.add(new ScheduledTick(pos.immutable(), null, fluid, gameTime + Math.max(delay, 1)));
    }

    // ---- block entities ----

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }

    /** Puts the block entity at its position (replacing any other), gives it this level, and starts its ticker. */
    public void setBlockEntity(BlockEntity blockEntity) {
        // No check that the block here has a block entity; Minecraft's chunk skips the block
        // entity then.
        BlockPos pos = blockEntity.getBlockPos();
        BlockEntity old = blockEntities.get(pos);
        if (old != null && old != blockEntity) old.setRemoved();
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        blockEntities.put(pos, blockEntity);
        addTicker(blockEntity);
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** setChanged() of a block entity lands here: recorded. */
    public void blockEntityChanged(BlockPos pos) {
        changedBlockEntities.add(pos.immutable());
    }

    private void addTicker(BlockEntity be) {
        for (TickingBlockEntity t : blockEntityTickers) {
            if (t instanceof BoundTicker bt && bt.be == be) return;
        }
        for (TickingBlockEntity t : pendingBlockEntityTickers) {
            if (t instanceof BoundTicker bt && bt.be == be) return;
        }
        BoundTicker t = new BoundTicker(be);
        if (tickingBlockEntities) pendingBlockEntityTickers.add(t);
        else blockEntityTickers.add(t);
    }

    /** Runs the ticker (from EntityBlock.getTicker) of each block entity still in place. */
    public void tickBlockEntities() {
        tickingBlockEntities = true;
        if (!pendingBlockEntityTickers.isEmpty()) {
            blockEntityTickers.addAll(pendingBlockEntityTickers);
            pendingBlockEntityTickers.clear();
        }
        var it = blockEntityTickers.iterator();
        while (it.hasNext()) {
            TickingBlockEntity t = it.next();
            if (t.isRemoved()) it.remove();
            else t.tick();
        }
        tickingBlockEntities = false;
    }

    /** A block entity's ticker; re-asks the block for it whenever the block state changed. */
    private final class BoundTicker implements TickingBlockEntity {
        final BlockEntity be;
        private BlockState boundState;
        private BlockEntityTicker<BlockEntity> ticker;

        BoundTicker(BlockEntity be) {
            this.be = be;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void tick() {
            if (getBlockEntity(be.getBlockPos()) != be) return;
            BlockState state = be.getBlockState();
            if (state != boundState) {
                boundState = state;
                ticker = state.getBlock() instanceof EntityBlock eb
                        ? (BlockEntityTicker<BlockEntity>) eb.getTicker(Level.this, state, (net.minecraft.world.level.block.entity.BlockEntityType) be.getType())
                        : null;
            }
            if (ticker != null) ticker.tick(Level.this, be.getBlockPos(), state, be);
        }

        @Override
        public boolean isRemoved() {
            return be.isRemoved() || blockEntities.get(be.getBlockPos()) != be;
        }

        @Override
        public BlockPos getPos() {
            return be.getBlockPos();
        }
    }

    // ---- entities ----

    /** Adds the entity to this level (it then ticks and is found by getEntities). */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        if (entity.level() != this) entity.setLevel(this);
        // True also when the entity is already here; Minecraft refuses an entity whose UUID is
        // present, with false.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    /** All entities in this level, removed ones excepted. */
    public Iterable<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved()) out.add(e);
        return out;
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : entities) if (!e.isRemoved() && e.getId() == id) return e;
        return null;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) {
        return getEntities(except, box, e -> !e.isSpectator());
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e == except || e.isRemoved()) continue;
            if (e.getBoundingBox().intersects(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) {
        return getEntitiesOfClass(cls, box, e -> !e.isSpectator());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved() || !cls.isInstance(e)) continue;
            T t = cls.cast(e);
            if (e.getBoundingBox().intersects(box) && predicate.test(t)) out.add(t);
        }
        return out;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.isRemoved()) out.add(p);
        return out;
    }

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    /**
     * Ticks every entity (setOldPosAndRot, tickCount++, tick), then lets the blocks it touches act on it
     * (entityInside for each block in its box, stepOn for the block below when on the ground); drops removed ones.
     */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.setOldPosAndRot();
            e.tickCount++;
            e.tick();
            if (!e.isRemoved() && e.level() == this) checkInsideBlocks(e);
        }
        entities.removeIf(e -> e.isRemoved() || e.level() != this);
    }

    private void checkInsideBlocks(Entity e) {
        AABB bb = e.getBoundingBox().deflate(1.0E-7);
        BlockPos min = BlockPos.containing(bb.minX, bb.minY, bb.minZ);
        BlockPos max = BlockPos.containing(bb.maxX, bb.maxY, bb.maxZ);
        for (BlockPos p : BlockPos.betweenClosed(min, max)) {
            BlockState s = getBlockState(p);
            if (!s.isAir()) s.entityInside(this, p.immutable(), e);
            if (e.isRemoved()) return;
        }
        if (e.onGround()) {
            BlockPos below = BlockPos.containing(e.getX(), e.getY() - 0.2, e.getZ());
            BlockState s = getBlockState(below);
            if (!s.isAir()) s.getBlock().stepOn(this, below, s, e);
        }
    }

    /** Recorded; the client side would hand it to Entity.handleEntityEvent. */
    public void broadcastEntityEvent(Entity entity, byte event) {
        entityEvents.add(new EntityEvent(entity, event));
    }

    // ---- ticking ----

    /** One game tick, in the game's order: time, due scheduled and random block ticks (server side), entities, block entities. */
    public void tick(BooleanSupplier haveTime) {
        tickTime();
        if (!isClientSide) tickBlocks();
        tickEntities();
        tickBlockEntities();
        flushClientMirror();
    }

    /** Sends the block-entity data of the positions updated this tick again (the game sends it at the tick's end). */
    public void flushClientMirror() {
        if (clientMirror == null || mirrorAtTickEnd.isEmpty()) return;
        List<BlockPos> positions = new ArrayList<>(mirrorAtTickEnd);
        mirrorAtTickEnd.clear();
        for (BlockPos p : positions) mirrorBlock(p);
    }

    public void tickTime() {
        gameTime++;
        // Always advances here; Minecraft advances day time only while the doDaylightCycle game
        // rule is on.
        dayTime++;
    }

    /** Runs due scheduled block ticks and random ticks (chance randomTickSpeed / 4096 per randomly ticking block). */
    public void tickBlocks() {
        if (!(this instanceof ServerLevel server)) return;
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> {
            if (t.triggerTick() <= gameTime) {
                due.add(t);
                return true;
            }
            return false;
        });
        // Due ticks run in the order they were scheduled; Minecraft sorts them by trigger tick,
        // then priority.
        for (ScheduledTick t : due) {
            BlockState s = getBlockState(t.pos());
            if (t.block() != null && s.is(t.block())) s.tick(server, t.pos(), random);
        }
        if (randomTickSpeed <= 0) return;
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            BlockState s = e.getValue();
            // At the default 3 a block ticks with chance 3/4096 per tick; at 4096 or more it ticks
            // once every tick, where Minecraft can tick it more than once.
            if (s.isRandomlyTicking() && random.nextInt(4096) < randomTickSpeed && getBlockState(e.getKey()) == s) {
                s.randomTick(server, e.getKey(), random);
            }
        }
    }

    // ---- explosions, rays ----

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return explode(source, x, y, z, radius, false, interaction);
    }

    /** Server side: breaks blocks and hurts entities (see Explosion); client side: only recorded. */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion.BlockInteraction bi = switch (interaction) {
            // Always DESTROY here; Minecraft picks by game rule (MOB keeps blocks when mobGriefing
            // is off).
            case BLOCK, MOB, TNT -> Explosion.BlockInteraction.DESTROY;
        };
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, bi);
        if (!isClientSide) {
            explosion.explode();
            explosion.finalizeExplosion(true);
        }
        explosions.add(explosion);
        return explosion;
    }

    public List<Explosion> getExplosions() {
        return explosions;
    }

    /** Steps block by block along the ray and returns the first block (or fluid, per the context) shape it hits. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        Vec3 d = to.subtract(from);
        if (d.lengthSqr() < 1.0E-12) {
            return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(to));
        }
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        int endX = Mth.floor(to.x), endY = Mth.floor(to.y), endZ = Mth.floor(to.z);
        int stepX = d.x > 0 ? 1 : d.x < 0 ? -1 : 0, stepY = d.y > 0 ? 1 : d.y < 0 ? -1 : 0, stepZ = d.z > 0 ? 1 : d.z < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d.x);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d.y);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d.z);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? 1.0 - Mth.frac(from.x) : Mth.frac(from.x));
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? 1.0 - Mth.frac(from.y) : Mth.frac(from.y));
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? 1.0 - Mth.frac(from.z) : Mth.frac(from.z));
        int guard = 0;
        // Gives up after 4096 blocks and misses; Minecraft's ray walk has no step limit.
        while (guard++ < 4096) {
            BlockPos p = new BlockPos(x, y, z);
            BlockHitResult hit = clipAt(ctx, p, from, to);
            if (hit != null) return hit;
            if (x == endX && y == endY && z == endZ) break;
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                if (tMaxX > 1.0) break;
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY < tMaxZ) {
                if (tMaxY > 1.0) break;
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                if (tMaxZ > 1.0) break;
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z).getOpposite(), BlockPos.containing(to));
    }

    @Nullable
    private BlockHitResult clipAt(ClipContext ctx, BlockPos p, Vec3 from, Vec3 to) {
        BlockState state = getBlockState(p);
        VoxelShape blockShape = ctx.getBlockShape(state, this, p);
        BlockHitResult blockHit = blockShape.clip(from, to, p);
        VoxelShape fluidShape = ctx.getFluidShape(getFluidState(p), this, p);
        BlockHitResult fluidHit = fluidShape.clip(from, to, p);
        if (blockHit == null) return fluidHit;
        if (fluidHit == null) return blockHit;
        return from.distanceToSqr(blockHit.getLocation()) <= from.distanceToSqr(fluidHit.getLocation()) ? blockHit : fluidHit;
    }

    // ---- sounds, particles, level events (recorded) ----

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed.add(new SoundPlayed(except, x, y, z, sound, source, volume, pitch));
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    @Override
    public void close() {
        for (BlockEntity be : blockEntities.values()) be.setRemoved();
        blockEntities.clear();
        blockEntityTickers.clear();
        pendingBlockEntityTickers.clear();
        for (Entity e : new ArrayList<>(entities)) e.onRemovedFromLevel();
        entities.clear();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.location() + "]";
    }

    public record SoundPlayed(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public record EntityEvent(Entity entity, byte event) {
    }

    public record LevelEvent(@Nullable Player except, int type, BlockPos pos, int data) {
    }

    public record ScheduledTick(BlockPos pos, @Nullable Block block, @Nullable Fluid fluid, long triggerTick) {
    }

    public enum ExplosionInteraction {
        BLOCK,
        MOB,
        TNT
    }
}
