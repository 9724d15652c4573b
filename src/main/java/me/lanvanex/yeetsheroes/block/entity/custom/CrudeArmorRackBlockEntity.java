/*
 * Tracks the build state of a crude armour rack. Leather and alloy counters rise one step at a
 * time up to fixed caps, there is a single arc reactor unit, and four flags record which armour
 * pieces were already taken. Leather thresholds decide when each piece can be claimed, and alloy
 * thresholds decide when it counts as done. Every change goes through changed(), which marks the
 * entity for saving and, on the server, pushes the full saved tag to clients so they can render
 * the same progress.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class CrudeArmorRackBlockEntity extends BlockEntity {
    /**
     * Cap for leatherCount; incrementLeatherCount stops here.
     */
    private static final int LEATHER_NEEDED = 12;
    /**
     * Cap for alloyCount; incrementAlloyCount stops here.
     */
    private static final int ALLOY_NEEDED = 37;

    // Leather count at which a piece appears, and alloy count at which it is a Mark I piece
    private static final int BOOTS_LEATHER = 3, BOOTS_ALLOY = 9;
    private static final int LEGGINGS_LEATHER = 6, LEGGINGS_ALLOY = 18;
    private static final int CHESTPLATE_LEATHER = 9, CHESTPLATE_ALLOY = 27;
    /**
     * The helmet thresholds equal the caps, so the helmet needs full leather to claim and full
     * alloy to be done.
     */
    private static final int HELMET_LEATHER = 12, HELMET_ALLOY = 37;

    private int leatherCount = 0;
    private int alloyCount = 0;
    /**
     * Kept at or below 1 by addArcReactor, so it acts as a present/absent flag.
     */
    private int arcReactor = 0;
    private boolean helmetClaimed = false;
    private boolean chestplateClaimed = false;
    private boolean leggingsClaimed = false;
    private boolean bootsClaimed = false;

    public CrudeArmorRackBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.CRUDE_ARMOR_RACK_BE.get(), pPos, pBlockState);
    }

    public int getLeatherCount() {
        return leatherCount;
    }

    public int getAlloyCount() {
        return alloyCount;
    }

    public int getArcReactor() {
        return arcReactor;
    }

    public void incrementLeatherCount() {
        // Once the cap is reached, further calls change nothing and send no update.
        if (leatherCount < LEATHER_NEEDED) {
            leatherCount++;
            changed();
        }
    }

    public void incrementAlloyCount() {
        if (alloyCount < ALLOY_NEEDED) {
            alloyCount++;
            changed();
        }
    }

    public void addArcReactor(int amount) {
        // The value is clamped at 1: starting from 0, addArcReactor(5) stores 1. changed() still
        // fires even when the value stays the same.
        arcReactor = Math.min(1, arcReactor + amount);
        changed();
    }

    public boolean isLeatherComplete() {
        return leatherCount >= LEATHER_NEEDED;
    }

    public boolean isAlloyComplete() {
        return alloyCount >= ALLOY_NEEDED;
    }

    public boolean isArcReactorComplete() {
        return arcReactor >= 1;
    }

    public boolean isFullyComplete() {
        return isLeatherComplete() && isAlloyComplete() && isArcReactorComplete();
    }

    /**
     * The done checks look only at alloy, while the claim checks look at leather and the claimed
     * flag. With leather 7 and alloy 20, boots and leggings can be claimed and both count as done;
     * the chestplate is neither.
     */
    public boolean isHelmetDone() {
        return alloyCount >= HELMET_ALLOY;
    }

    public boolean isChestplateDone() {
        return alloyCount >= CHESTPLATE_ALLOY;
    }

    public boolean isLeggingsDone() {
        return alloyCount >= LEGGINGS_ALLOY;
    }

    public boolean isBootsDone() {
        return alloyCount >= BOOTS_ALLOY;
    }

    public boolean canClaimHelmet() {
        return leatherCount >= HELMET_LEATHER && !helmetClaimed;
    }

    public boolean canClaimChestplate() {
        return leatherCount >= CHESTPLATE_LEATHER && !chestplateClaimed;
    }

    public boolean canClaimLeggings() {
        return leatherCount >= LEGGINGS_LEATHER && !leggingsClaimed;
    }

    public boolean canClaimBoots() {
        return leatherCount >= BOOTS_LEATHER && !bootsClaimed;
    }

    public boolean isHelmetClaimed() {
        return helmetClaimed;
    }

    public boolean isChestplateClaimed() {
        return chestplateClaimed;
    }

    public boolean isLeggingsClaimed() {
        return leggingsClaimed;
    }

    public boolean isBootsClaimed() {
        return bootsClaimed;
    }

    public void setHelmetClaimed(boolean claimed) {
        this.helmetClaimed = claimed;
        changed();
    }

    public void setChestplateClaimed(boolean claimed) {
        this.chestplateClaimed = claimed;
        changed();
    }

    public void setLeggingsClaimed(boolean claimed) {
        this.leggingsClaimed = claimed;
        changed();
    }

    public void setBootsClaimed(boolean claimed) {
        this.bootsClaimed = claimed;
        changed();
    }

    /**
     * True only after all four pieces are flagged as claimed; the counters do not matter here.
     */
    public boolean hasClaimedAllArmor() {
        return helmetClaimed && chestplateClaimed && leggingsClaimed && bootsClaimed;
    }

    /** Empties the rack for the next suit. */
    public void reset() {
        // Everything returns to the initial values, followed by a single save-and-sync.
        leatherCount = 0;
        alloyCount = 0;
        arcReactor = 0;
        helmetClaimed = false;
        chestplateClaimed = false;
        leggingsClaimed = false;
        bootsClaimed = false;
        changed();
    }

    private void changed() {
        // The entity is always marked dirty for saving. The block update is sent only on the
        // server once a level is set, and that is what makes clients request the new data.
        setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag pTag, HolderLookup.Provider pRegistries) {
        super.saveAdditional(pTag, pRegistries);
        // These key names must match the ones read in loadAdditional.
        pTag.putInt("LeatherCount", leatherCount);
        pTag.putInt("AlloyCount", alloyCount);
        pTag.putInt("ArcReactor", arcReactor);
        pTag.putBoolean("HelmetClaimed", helmetClaimed);
        pTag.putBoolean("ChestplateClaimed", chestplateClaimed);
        pTag.putBoolean("LeggingsClaimed", leggingsClaimed);
        pTag.putBoolean("BootsClaimed", bootsClaimed);
    }

    @Override
    protected void loadAdditional(CompoundTag pTag, HolderLookup.Provider pRegistries) {
        super.loadAdditional(pTag, pRegistries);
        // Missing keys read as 0 or false, so a tag without this data loads as an empty rack.
        // Values are not clamped to the caps on load.
        leatherCount = pTag.getInt("LeatherCount");
        alloyCount = pTag.getInt("AlloyCount");
        arcReactor = pTag.getInt("ArcReactor");
        helmetClaimed = pTag.getBoolean("HelmetClaimed");
        chestplateClaimed = pTag.getBoolean("ChestplateClaimed");
        leggingsClaimed = pTag.getBoolean("LeggingsClaimed");
        bootsClaimed = pTag.getBoolean("BootsClaimed");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider pRegistries) {
        // The client receives the whole saved state, not just part of it, so every getter works
        // the same on both sides.
        return saveWithoutMetadata(pRegistries);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag, sending the same full data on each block update.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
