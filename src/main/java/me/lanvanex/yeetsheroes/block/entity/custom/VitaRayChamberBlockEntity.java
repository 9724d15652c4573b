/*
 * Runs a one-player chamber that keeps an energy buffer, an injection count capped at six, and the
 * occupant's UUID with the game time they entered. On each server tick, it clears an occupant who
 * is no longer found alive. It keeps a present occupant within half a block of the pod centre.
 * After 300 ticks it releases them, grants an ability through AbilityHandler and sends a message.
 * Every state change marks the entity dirty and sends a block update, so the client receives the
 * full saved data, which the camera and animation helpers read.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import java.util.UUID;

import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.block.custom.VitaRayChamber;
import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.block.entity.ModEnergyStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

public class VitaRayChamberBlockEntity extends BlockEntity {
    // === State ===
    private int injectionCount = 0;
    /**
     * A public per-instance limit: isFilled compares against it and incrementInjectionCount stops
     * at it.
     */
    public final int maxInjectionCount = 6;
    private UUID occupantUUID = null;
    /**
     * Zero means nobody is inside, and getAnimationTime returns 0 in that case.
     */
    private long entryTime = 0;
    /**
     * Measured in game ticks and compared with the difference of Level.getGameTime values.
     */
    private static final long REQUIRED_TIME = 300; // 15 seconds
    private boolean cameraActive = false;

    // === Energy ===
    private final ModEnergyStorage ENERGY_STORAGE = createEnergyStorage();
    /**
     * Stays empty until onLoad, so getCapability hands out an empty optional before the entity is
     * loaded.
     */
    private LazyOptional<IEnergyStorage> lazyEnergyHandler = LazyOptional.empty();

    private ModEnergyStorage createEnergyStorage() {
        // Any energy change marks the entity for saving and pushes the new amount to clients.
        return new ModEnergyStorage(100000, 100000) {
            @Override
            public void onEnergyChanged() {
                VitaRayChamberBlockEntity.this.setChanged();
                VitaRayChamberBlockEntity.this.syncToClient();
            }
        };
    }

    // === Capability / energy binding ===
    @Override
    public void onLoad() {
        super.onLoad();
        lazyEnergyHandler = LazyOptional.of(() -> ENERGY_STORAGE);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating tells capability holders to drop their cached reference to the storage.
        lazyEnergyHandler.invalidate();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ENERGY) {
            // The same storage is exposed for every side, including a null side.
            return lazyEnergyHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    // === Energy helpers ===
    public ModEnergyStorage getEnergyStorage() {
        return ENERGY_STORAGE;
    }

    public boolean isEnergyFull() {
        return ENERGY_STORAGE.getEnergyStored() >= ENERGY_STORAGE.getMaxEnergyStored();
    }

    // === Constructor ===
    public VitaRayChamberBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.VITA_RAY_CHAMBER_BE.get(), pos, blockState);
    }

    // === Injection / occupancy ===
    public int getInjectionCount() {
        return injectionCount;
    }

    public boolean isFilled() {
        return injectionCount >= maxInjectionCount;
    }

    public boolean isComplete() {
        return isFilled() && hasValidOccupant();
    }

    public void incrementInjectionCount() {
        // After six calls, further calls change nothing and send no update.
        if (injectionCount < maxInjectionCount) {
            injectionCount++;
            setChanged();
            syncToClient();
        }
    }

    private void syncToClient() {
        // Old and new state are the same, so only the block entity data is resent through
        // getUpdatePacket.
        getLevel().sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    public boolean hasOccupant() {
        return occupantUUID != null;
    }

    private boolean hasValidOccupant() {
        // False when the UUID is unset, no level is attached, or the player is not found in this
        // level or is dead.
        if (occupantUUID != null && getLevel() != null) {
            Player player = getLevel().getPlayerByUUID(occupantUUID);
            return player != null && player.isAlive();
        }
        return false;
    }

    public Player getOccupant() {
        if (occupantUUID != null && getLevel() != null) {
            return getLevel().getPlayerByUUID(occupantUUID);
        }
        return null;
    }

    public void setOccupant(Player player) {
        this.occupantUUID = player.getUUID();
        // The level must already be set here, because the entry time comes from its game clock.
        this.entryTime = getLevel().getGameTime();
        this.cameraActive = true;
        setChanged();
        syncToClient();
        positionPlayerInChamber(player);
    }

    // === Animation helper ===
    public float getAnimationTime(float partialTick) {
        if (entryTime != 0 && getLevel() != null) {
            // For example, with entry at tick 1000, now 1010 and partialTick 0.25, this gives
            // 10.25.
            return (getLevel().getGameTime() - entryTime) + partialTick;
        }
        return 0f;
    }

    public void releasePlayer() {
        Player occupant = getOccupant();

        if (occupant != null) {
            Direction facing = getBlockState().getValue(VitaRayChamber.FACING);
            // Offsetting by -1 along FACING puts the exit one block behind the chamber's facing,
            // at the bottom centre of that block.
            Vec3 exitPos = Vec3.atBottomCenterOf(worldPosition.relative(facing, -1));
            occupant.teleportTo(exitPos.x, exitPos.y, exitPos.z);
            occupant.setInvisible(false);
        }
        // Energy and all occupancy state are reset even when the occupant is offline and cannot be
        // moved.
        getEnergyStorage().setEnergy(0);
        this.occupantUUID = null;
        this.injectionCount = 0;
        this.entryTime = 0;
        this.cameraActive = false;
        setChanged();
        syncToClient();
    }

    public boolean canPlayerExit() {
        // An empty or stale chamber never holds anyone, so it reports that exit is allowed.
        if (!hasValidOccupant()) return true;
        return getLevel().getGameTime() - entryTime >= REQUIRED_TIME;
    }

    public boolean isCameraActive() {
        return cameraActive && hasValidOccupant();
    }

    public Vec3 getCameraPosition() {
        Direction facing = getBlockState().getValue(VitaRayChamber.FACING);
        BlockPos masterPos = this.worldPosition;

        // For NORTH (stepZ -1, counter-clockwise WEST with stepX -1), the camera sits at x-1.1,
        // y+2.25, z+2.5 relative to the block corner.
        double cameraX = masterPos.getX() + 0.5
                - (facing.getStepX() * 2.0) // Move out from front
                + (facing.getCounterClockWise().getStepX() * 1.6); // Offset to the side
        double cameraY = masterPos.getY() + 1.5 + 0.75; // Eye level
        double cameraZ = masterPos.getZ() + 0.5
                - (facing.getStepZ() * 2.0)
                + (facing.getCounterClockWise().getStepZ() * 1.6);

        return new Vec3(cameraX, cameraY, cameraZ);
    }

    public Vec3 getCameraTarget() {
        if (!(getBlockState().getBlock() instanceof VitaRayChamber)) {
            return Vec3.atCenterOf(worldPosition);
        }

        Direction facing = getBlockState().getValue(VitaRayChamber.FACING);
        BlockPos masterPos = this.worldPosition;

        // Look towards center, slightly above
        double centerX = masterPos.getX() + 0.5 + (facing.getStepX() * 0.5);
        double centerY = masterPos.getY() + 0.5; // Pod height
        double centerZ = masterPos.getZ() + 0.5 + (facing.getStepZ() * 0.5);

        return new Vec3(centerX, centerY, centerZ);
    }

    public float[] calculateLookAngles() {
        Vec3 cameraPos = getCameraPosition();
        Vec3 targetPos = getCameraTarget();

        double deltaX = targetPos.x - cameraPos.x;
        double deltaY = targetPos.y - cameraPos.y;
        double deltaZ = targetPos.z - cameraPos.z;

        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        // This follows the game's yaw convention. In the NORTH example, dx=1.6 and dz=-2.5 give
        // about -147.4 degrees. dy=-1.75 over a horizontal distance of about 2.97 gives a pitch of
        // about 30.5 degrees, which looks downward.
        float yaw = (float) (Math.atan2(-deltaX, deltaZ) * 180 / Math.PI) ;
        float pitch = (float) (Math.atan2(-deltaY, horizontalDistance) * 180 / Math.PI);

        return new float[]{yaw, pitch};
    }

    private Vec3 getChamberCenter() {
        if (!(getBlockState().getBlock() instanceof VitaRayChamber)) {
            return Vec3.atCenterOf(worldPosition);
        }

        Direction facing = getBlockState().getValue(VitaRayChamber.FACING);
        BlockPos masterPos = this.worldPosition;

        // Center point in attuned position
        double centerX = masterPos.getX() + 0.5 + (facing.getStepX() * 0.5);
        // This uses the same horizontal point as getCameraTarget but sits only 0.1 above the block
        // base, so the player stands on the pod floor.
        double centerY = masterPos.getY() + 0.1; // Pod height
        double centerZ = masterPos.getZ() + 0.5 + (facing.getStepZ() * 0.5);

        return new Vec3(centerX, centerY, centerZ);
    }

    private void positionPlayerInChamber(Player player) {
        // Get attuned center position
        Vec3 chamberCenter = getChamberCenter();
        player.teleportTo(chamberCenter.x, chamberCenter.y, chamberCenter.z);
        player.setInvisible(true);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Invisibility is lifted but the player is not moved, so they stay where the pod was.
        if (hasOccupant() && getOccupant() != null) {
            getOccupant().setInvisible(false);
        }
        cameraActive = false;
    }

    public static void tick(Level level, VitaRayChamberBlockEntity blockEntity) {
        // All occupancy logic runs on the server; clients only see the synced result.
        if (level.isClientSide) return;

        // A logged-out, dead or absent occupant is dropped without resetting the injection count,
        // entry time or energy.
        if (blockEntity.occupantUUID != null && !blockEntity.hasValidOccupant()) {
            blockEntity.occupantUUID = null;
            blockEntity.cameraActive = false;
            blockEntity.setChanged();
            blockEntity.syncToClient();
            return;
        }

        if (blockEntity.hasValidOccupant()) {
            // The player is captured first because releasePlayer clears the UUID, after which
            // getOccupant returns null.
            Player player = blockEntity.getOccupant();

            // With a valid occupant, canPlayerExit already performs this same time check.
            if (blockEntity.canPlayerExit() && level.getGameTime() - blockEntity.entryTime >= REQUIRED_TIME) {
                blockEntity.releasePlayer();
                // The released player is passed here, after the teleport and visibility reset.
                AbilityHandler.activateGeneticAbility(player, 6);

                player.sendSystemMessage(Component.translatable("message.yeetsheroes.vita_ray_chamber_exit"));
                return;
            }

            // Lock player in attuned position
            Vec3 chamberCenter = blockEntity.getChamberCenter();
            // A tolerance of 0.5 blocks lets small movements pass without a teleport every tick.
            if (player.position().distanceTo(chamberCenter) > 0.5) {
                player.teleportTo(chamberCenter.x, chamberCenter.y, chamberCenter.z);
            }
        }
    }

    // === NBT save/load ===
    @Override
    public void loadAdditional(CompoundTag pTag, HolderLookup.Provider pRegistries) {
        super.loadAdditional(pTag, pRegistries);
        // Missing keys read as 0 or false, which matches an empty chamber.
        this.injectionCount = pTag.getInt("InjectionCount");
        this.entryTime = pTag.getLong("EntryTime");
        this.cameraActive = pTag.getBoolean("CameraActive");
        ENERGY_STORAGE.setEnergy(pTag.getInt("Energy"));
        // Without this else branch, a client would keep a stale occupant after the server stopped
        // writing the key.
        if (pTag.hasUUID("OccupantUUID")) {
            this.occupantUUID = pTag.getUUID("OccupantUUID");
        } else {
            this.occupantUUID = null;
        }
    }

    @Override
    protected void saveAdditional(CompoundTag pTag, HolderLookup.Provider pRegistries) {
        super.saveAdditional(pTag, pRegistries);
        pTag.putInt("InjectionCount", this.injectionCount);
        pTag.putLong("EntryTime", this.entryTime);
        pTag.putBoolean("CameraActive", this.cameraActive);
        pTag.putInt("Energy", ENERGY_STORAGE.getEnergyStored());
        // The key is written only when someone is inside, and loading relies on hasUUID to detect
        // this.
        if (this.occupantUUID != null) {
            pTag.putUUID("OccupantUUID", this.occupantUUID);
        }
    }

    // Packets
    public CompoundTag getUpdateTag(HolderLookup.Provider pRegistries) {
        // The update tag is the full save data, so clients receive the count, energy, entry time,
        // camera flag and occupant.
        return saveWithoutMetadata(pRegistries);
    }

    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag's contents, which the client applies through
        // loadAdditional.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
