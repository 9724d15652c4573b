// Stand-in for Minecraft's Entity (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.fluids.FluidType;

// Position, motion, rotation, bounding box, persistent data, synched data, capabilities and removal.
// Movement is plain: move() adds the motion to the position (no block collision).
public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private AABB bb;
    private float width;
    private float height;

    public double xo, yo, zo;
    public double xOld, yOld, zOld;
    public float yRotO, xRotO;
    public int tickCount;
    public float fallDistance;
    public boolean hurtMarked;
    public int invulnerableTime;
    public boolean noPhysics;

    private boolean onGround;
    /**
     * Invisibility, silence, no-gravity, air, frozen ticks, pose and custom name are plain fields
     * here; Minecraft keeps them in synched entity data so clients learn of changes.
     */
    private boolean noGravity;
    private boolean invisible;
    private boolean silent;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private int ticksFrozen;
    private int airSupply;
    private Pose pose = Pose.STANDING;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData;
    @Nullable
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.width = type == null ? 0.6F : type.getWidth();
        this.height = type == null ? 1.8F : type.getHeight();
        this.airSupply = getMaxAirSupply();
        this.bb = makeBoundingBox();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        gatherCapabilities(); // Forge: AttachCapabilitiesEvent<Entity> once, when the entity is made
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    // ---- identity ----
    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public RandomSource getRandom() {
        return random;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Component getName() {
        // Falls back to the type's toString as literal text, where Minecraft uses the type's
        // translatable description.
        return customName != null ? customName : Component.literal(type == null ? "entity" : type.toString());
    }

    public Component getDisplayName() {
        return getName();
    }

    // ---- position and rotation ----
    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getY(double scale) {
        return position.y + getBbHeight() * scale;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
        setBoundingBox(makeBoundingBox());
    }

    public void setPosRaw(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = makeBoundingBox();
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z, yRot, xRot);
    }

    public void setOldPosAndRot() {
        xo = xOld = position.x;
        yo = yOld = position.y;
        zo = zOld = position.z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(xRot, yRot);
    }

    public Vec3 getViewVector(float partialTicks) {
        // Partial ticks are ignored here; Minecraft interpolates from the previous rotations when
        // partialTicks is not 1.
        return calculateViewVector(xRot, yRot);
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = xRot * (Math.PI / 180.0);
        double yaw = -yRot * (Math.PI / 180.0);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public float getEyeHeight() {
        // Always 85% of the box height here; Minecraft reads the eye height from the entity's
        // dimensions, which some types set apart, a standing player's being 1.62.
        return getBbHeight() * 0.85F;
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.x, getEyeY(), position.z);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(new Vec3(x, y, z));
    }

    // ---- size and box ----
    public float getBbWidth() {
        return width;
    }

    public float getBbHeight() {
        return height;
    }

    public void refreshDimensions() {
        // Width and height stay as the type gave them; Minecraft recomputes them from the pose, so
        // crouching or swimming resizes the box there but not here.
        bb = makeBoundingBox();
    }

    protected AABB makeBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(position.x - half, position.y, position.z - half, position.x + half, position.y + getBbHeight(), position.z + half);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    // ---- motion ----
    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void addDeltaMovement(Vec3 add) {
        setDeltaMovement(deltaMovement.add(add));
    }

    public void move(MoverType type, Vec3 motion) {
        if (noPhysics) {
            setPos(position.x + motion.x, position.y + motion.y, position.z + motion.z);
            return;
        }
        setPos(position.x + motion.x, position.y + motion.y, position.z + motion.z);
        // Fall distance only grows here and nothing sets onGround, whereas Minecraft resets fall
        // distance on landing or in water.
        if (motion.y < 0) fallDistance -= (float) motion.y;
    }

    public double getGravity() {
        return 0.0;
    }

    protected void applyGravity() {
        double g = getGravity();
        if (g != 0.0 && !isNoGravity()) setDeltaMovement(deltaMovement.add(0.0, -g, 0.0));
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    // ---- ticking ----
    public void tick() {
        baseTick();
    }

    public void baseTick() {
        if (vehicle != null) {
            if (vehicle.isRemoved()) stopRiding();
            else positionOnVehicle();
        }
        if (invulnerableTime > 0) invulnerableTime--;
        // Burning only counts down here; Minecraft also hurts a burning entity that is not fire
        // immune every 20 ticks.
        if (remainingFireTicks > 0) {
            if (isInWater()) remainingFireTicks = 0;
            else remainingFireTicks--;
        }
    }

    // ---- removal ----
    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    protected void setRemoved(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (removalReason.shouldDestroy()) stopRiding();
        new ArrayList<>(passengers).forEach(Entity::stopRiding);
        invalidateCaps();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void onRemovedFromLevel() {
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    // ---- damage and state ----
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        markHurt();
        return false;
    }

    protected void markHurt() {
        hurtMarked = true;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Minecraft also lets a creative player's attacks through and makes fire-immune entities
        // ignore fire damage; neither is checked here.
        return isRemoved() || (invulnerable && !bypassesInvulnerability(source));
    }

    // The game's bypasses_invulnerability damage types: falling out of the world and /kill.
    protected static boolean bypassesInvulnerability(DamageSource source) {
        return source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC_KILL);
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAttackable() {
        return true;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void playerTouch(Player player) {
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        igniteForTicks(Math.round(seconds * 20.0F));
    }

    public void igniteForTicks(int ticks) {
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        ticksFrozen = ticks;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        airSupply = air;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isSilent() {
        return silent;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
        refreshDimensions();
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
        // The pose follows the key at once here; Minecraft only sets a shared flag, and players
        // switch pose in their own tick.
        if (pose == Pose.STANDING || pose == Pose.CROUCHING) pose = down ? Pose.CROUCHING : Pose.STANDING;
    }

    public boolean isCrouching() {
        return pose == Pose.CROUCHING;
    }

    public boolean isInWall() {
        // Always false here; Minecraft tests whether the eye box overlaps a block that suffocates.
        return false;
    }

    // ---- fluids (read from the level's fluid state at the feet / eyes) ----
    private Fluid fluidAt(double x, double y, double z) {
        return level.getFluidState(BlockPos.containing(x, y, z)).getType();
    }

    public boolean isInWater() {
        // Only the block at the feet is read; Minecraft tracks water by fluid height over the
        // whole box.
        Fluid f = fluidAt(position.x, position.y, position.z);
        return f == Fluids.WATER || f == Fluids.FLOWING_WATER;
    }

    public boolean isUnderWater() {
        Fluid f = fluidAt(position.x, getEyeY(), position.z);
        return f == Fluids.WATER || f == Fluids.FLOWING_WATER;
    }

    public boolean isInFluidType() {
        return fluidAt(position.x, position.y, position.z) != Fluids.EMPTY;
    }

    public FluidType getEyeInFluidType() {
        return fluidAt(position.x, getEyeY(), position.z).getFluidType();
    }

    public boolean isEyeInFluidType(FluidType type) {
        return getEyeInFluidType() == type;
    }

    // ---- riding ----
    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public Entity getRootVehicle() {
        Entity e = this;
        while (e.vehicle != null) e = e.vehicle;
        return e;
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        return getRootVehicle() == other.getRootVehicle();
    }

    public boolean startRiding(Entity vehicle) {
        // An entity already riding is refused here; Minecraft dismounts it first and also asks
        // both entities whether the ride is allowed.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        positionOnVehicle();
        return true;
    }

    // A passenger sits on top of its vehicle's box.
    private void positionOnVehicle() {
        setPos(vehicle.getX(), vehicle.getY() + vehicle.getBbHeight(), vehicle.getZ());
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }

    public void ejectPassengers() {
        for (Entity p : new ArrayList<>(passengers)) p.stopRiding();
    }

    protected void addPassenger(Entity passenger) {
        passengers.add(passenger);
    }

    protected void removePassenger(Entity passenger) {
        passengers.remove(passenger);
    }

    public Iterable<ItemStack> getHandSlots() {
        return List.of();
    }

    public Iterable<ItemStack> getArmorSlots() {
        return List.of();
    }

    public Iterable<ItemStack> getAllSlots() {
        List<ItemStack> all = new ArrayList<>();
        getHandSlots().forEach(all::add);
        getArmorSlots().forEach(all::add);
        return all;
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) return null;
        // Added to the level at once; under Forge, while a drop capture list is active, as during
        // a living entity's death, the item is collected there instead.
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!isSilent()) level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    // ---- save / load ----
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Keys differ from Minecraft, which saves position, motion and rotation as the lists Pos,
        // Motion and Rotation, so neither format reads the other's tags.
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putShort("Fire", (short) remainingFireTicks);
        tag.putShort("Air", (short) airSupply);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("Invulnerable", invulnerable);
        tag.putUUID("UUID", uuid);
        if (noGravity) tag.putBoolean("NoGravity", true);
        if (silent) tag.putBoolean("Silent", true);
        if (persistentData != null) tag.put("ForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        yRot = tag.getFloat("YRot");
        xRot = tag.getFloat("XRot");
        setOldPosAndRot();
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getShort("Fire");
        if (tag.contains("Air")) airSupply = tag.getShort("Air");
        onGround = tag.getBoolean("OnGround");
        invulnerable = tag.getBoolean("Invulnerable");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        noGravity = tag.getBoolean("NoGravity");
        silent = tag.getBoolean("Silent");
        if (tag.contains("ForgeData")) persistentData = tag.getCompound("ForgeData");
        readAdditionalSaveData(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getName().getString() + ", id=" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() {
            return destroy;
        }
    }
}
