/*
 * Base for projectiles drawn as polygons. The shape (a side count and three axis sizes) and
 * layered colors are kept in synched entity data, so the client renderer sees values set on the
 * server. Colors and their ratios are packed into one compound tag: setColorsAndRatios writes it
 * as a whole, and the getters read it back piece by piece. Subclasses supply the entity type and
 * the behavior.
 */
package me.lanvanex.yeetsheroes.entity.custom;

import me.lanvanex.yeetsheroes.entity.client.custom.IPolygonRenderable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class PolygonProjectileEntity extends Projectile implements IPolygonRenderable {
    /**
     * These keys are registered on this class, so every subclass shares them; defineSynchedData
     * must define each one before get or set can use it.
     */
    private static final EntityDataAccessor<Integer> SIDES = SynchedEntityData.defineId(PolygonProjectileEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> SIZE_X = SynchedEntityData.defineId(PolygonProjectileEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> SIZE_Y = SynchedEntityData.defineId(PolygonProjectileEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> SIZE_Z = SynchedEntityData.defineId(PolygonProjectileEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<CompoundTag> LAYER_DATA = SynchedEntityData.defineId(PolygonProjectileEntity.class, EntityDataSerializers.COMPOUND_TAG);

    protected PolygonProjectileEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(SIDES, 0);
        builder.define(SIZE_X, 0f);
        builder.define(SIZE_Y, 0f);
        builder.define(SIZE_Z, 0f);
        // The tag starts empty, so getColors and getRatios return empty arrays until
        // setColorsAndRatios is called.
        builder.define(LAYER_DATA, new CompoundTag());
    }

    @Override
    public int getSides() {
        return this.entityData.get(SIDES);
    }

    @Override
    public void setSides(int sides) {
        this.entityData.set(SIDES, sides);
    }

    @Override
    public float getSizeX() {
        return this.entityData.get(SIZE_X);
    }

    @Override
    public void setSizeX(float size) {
        this.entityData.set(SIZE_X, size);
    }

    @Override
    public float getSizeY() {
        return this.entityData.get(SIZE_Y);
    }

    @Override
    public void setSizeY(float size) {
        this.entityData.set(SIZE_Y, size);
    }

    @Override
    public float getSizeZ() {
        return this.entityData.get(SIZE_Z);
    }

    @Override
    public void setSizeZ(float size) {
        this.entityData.set(SIZE_Z, size);
    }

    public int getBaseColor() {
        // Needs at least one color: with an empty array, indexing 0 throws
        // ArrayIndexOutOfBoundsException.
        return getColors()[0];
    }

    @Override
    public int[] getColors() {
        return this.entityData.get(LAYER_DATA).getIntArray("Colors");
    }

    @Override
    public float[] getRatios() {
        // List type 5 is the float tag id, which matches how setColorsAndRatios writes the ratios.
        ListTag ratioList = this.entityData.get(LAYER_DATA).getList("Ratios", 5);
        float[] ratios = new float[ratioList.size()];
        for (int i = 0; i < ratioList.size(); i++) {
            ratios[i] = ratioList.getFloat(i);
        }
        return ratios;
    }

    @Override
    public void setColorsAndRatios(int[] colors, float[] ratios) {
        // A new tag is built and set whole, replacing both arrays at once; the two arrays are
        // stored with whatever lengths they are given.
        CompoundTag tag = new CompoundTag();
        tag.putIntArray("Colors", colors);

        ListTag ratioList = new ListTag();
        for (float ratio : ratios) {
            ratioList.add(FloatTag.valueOf(ratio));
        }
        tag.put("Ratios", ratioList);

        this.entityData.set(LAYER_DATA, tag);
    }

}
