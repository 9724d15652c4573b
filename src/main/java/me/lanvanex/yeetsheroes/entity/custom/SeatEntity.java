/*
 * Entity used as something to ride: it stores and syncs no data, and on the server it removes
 * itself as soon as a passenger leaves it.
 */
package me.lanvanex.yeetsheroes.entity.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SeatEntity extends Entity {

    public SeatEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {

    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compoundTag) {

    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compoundTag) {

    }

    @Override
    protected void removePassenger(Entity pPassenger) {
        super.removePassenger(pPassenger);
        // Only the server discards the seat; the removal then reaches clients through normal
        // entity syncing.
        if (!this.level().isClientSide) {
            this.discard();
        }
    }
}
