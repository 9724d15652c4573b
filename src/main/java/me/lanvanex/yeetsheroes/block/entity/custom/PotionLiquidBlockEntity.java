/*
 * A block entity holding one optional string, which it saves to NBT under "PotionType" and reads
 * back on load. It sends the same saved data to clients in chunk update tags and in per-block data
 * packets.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PotionLiquidBlockEntity extends BlockEntity {
    /**
     * Null until set or loaded; a null value is left out of the saved tag.
     */
    private String potionType;

    public PotionLiquidBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POTION_FLUID_BE.get(), pos, state);
    }

    public void setPotionType(String potionType) {
        this.potionType = potionType;
        // Marks the entity dirty so the chunk is saved; this alone does not resend data to
        // clients.
        setChanged();
    }

    public String getPotionType() {
        return potionType;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        if (potionType != null) {
            tag.putString("PotionType", potionType);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // A missing key leaves the field unchanged, so a tag without PotionType loads as null.
        if (tag.contains("PotionType")) {
            potionType = tag.getString("PotionType");
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet's contents come from getUpdateTag below.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        // Returns the saveAdditional output without id or position metadata, so clients receive
        // PotionType.
        return saveWithoutMetadata(provider);
    }
}
