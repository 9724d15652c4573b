// Stand-in for Minecraft's PrimedTnt (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

// Fuse counts down each tick; at zero it explodes through Level.explode and is discarded.
public class PrimedTnt extends Entity {
    private int fuse = 80;
    @Nullable
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public int getFuse() {
        return fuse;
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    @Nullable
    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public void tick() {
        // The game's tick also applies gravity and movement before the fuse; this one leaves
        // primed TNT where it was placed.
        super.tick();
        int left = getFuse() - 1;
        setFuse(left);
        if (left <= 0) {
            discard();
            if (!level().isClientSide) level().explode(this, getX(), getY(0.0625), getZ(), 4.0F, Level.ExplosionInteraction.TNT);
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("fuse", (short) fuse);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        fuse = tag.getShort("fuse");
    }
}
