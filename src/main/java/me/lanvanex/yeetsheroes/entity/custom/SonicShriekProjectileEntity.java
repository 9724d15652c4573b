/*
 * Implements a projectile that, on the server, moves itself each tick by its velocity with gravity
 * off and ray-traces the segment it just travelled for blocks. Hitting a block discards it. Each
 * tick it also hurts every living non-owner entity whose box overlaps a box built from its three
 * polygon sizes. Chained setters called after construction add optional limits: a tick lifetime,
 * removal once the base colour's alpha reaches zero, and damage scaled by that alpha. The keyframe
 * array, phase index and time in phase are kept here and exposed through the animated-polygon
 * accessors.
 */
package me.lanvanex.yeetsheroes.entity.custom;

import java.util.List;

import me.lanvanex.yeetsheroes.entity.ModEntities;
import me.lanvanex.yeetsheroes.entity.client.custom.IAnimatedPolygonRenderable;
import me.lanvanex.yeetsheroes.entity.client.custom.PhaseKeyframe;
import me.lanvanex.yeetsheroes.entity.client.custom.PolygonNBT;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SonicShriekProjectileEntity extends PolygonProjectileEntity implements IAnimatedPolygonRenderable {
    private PhaseKeyframe[] keyframes;
    private int currentPhase = 0;
    private float timeInPhase = 0;
    
    private boolean deathFade = false;
    private int deathTime = -1; // If non-negative, entity will be discarded after this many ticks
    /**
     * Incremented only on the server, once per tick, and compared against deathTime.
     */
    private int ticksAlive = 0;
    /**
     * Damage applied on each entity hit, before any alpha scaling from damageFades.
     */
    private float damage = 0;
    private boolean damageFades = false;

    public SonicShriekProjectileEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Size and colours come from the given keyframe only; the keyframes field stays null until
     * setKeyframes is called.
     */
    public SonicShriekProjectileEntity(Level pLevel, LivingEntity pShooter, int sides, PhaseKeyframe keyframe) {
        super(ModEntities.SONIC_SHRIEK.get(), pLevel);
        this.setOwner(pShooter);
        this.setSides(sides);
        this.setSizeX(keyframe.sizeX());
        this.setSizeY(keyframe.sizeY());
        this.setSizeZ(keyframe.sizeZ());
        this.setColorsAndRatios(keyframe.colors(), keyframe.ratios());
        this.setNoGravity(true);
    }

    /**
     * Each of these configuration methods returns this, so they can be chained onto the
     * constructor.
     */
    public SonicShriekProjectileEntity deathFade() {
        this.deathFade = true;
        return this;
    }

    public SonicShriekProjectileEntity deathTime(int ticks) {
        this.deathTime = ticks;
        return this;
    }
    
    public SonicShriekProjectileEntity damage(float damage) {
        this.damage = damage;
        return this;
    }
    
    public SonicShriekProjectileEntity damageFades() {
        this.damageFades = true;
        return this;
    }

    @Override
    protected ProjectileDeflection hitTargetOrDeflectSelf(HitResult pResult) {
        // Always reports no deflection, so the projectile never bounces; every hit goes through
        // onHit instead.
        this.onHit(pResult);
        return ProjectileDeflection.NONE;
    }

    @Override
    protected boolean canHitEntity(Entity pTarget) {
        Entity owner = this.getOwner();
        boolean notOwner = true;
        if (owner != null) {
            // Searches the box swept by one tick of motion, grown by one block. If any pickable,
            // non-spectator entity there shares the owner's root vehicle, notOwner becomes false.
            List<Entity> list = this.level().getEntities(this, this.getBoundingBox().expandTowards(this.getDeltaMovement()).inflate(1.0), (foundEntity) -> !foundEntity.isSpectator() && foundEntity.isPickable());
            for (Entity entity : list) {
                if (entity.getRootVehicle() == owner.getRootVehicle()) {
                    notOwner = false;
                }
            }
        }
        // A living target is refused only when an owner exists, the owner's vehicle group was
        // found nearby, and the target rides the same vehicle as the owner.
        return pTarget.isAlive() && (owner == null || notOwner || !owner.isPassengerOfSameVehicle(pTarget));
    }

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        super.onHitEntity(pResult);
        if (!this.level().isClientSide) {
            float actualDamage = this.damage;
            if (this.damageFades) {
                // Alpha is the top 8 bits of the ARGB base colour: a colour of 0x80xxxxxx gives
                // 128/255 ≈ 0.502, so 10 damage becomes about 5.02.
                float alpha = ((this.getBaseColor() >> 24) & 0xFF) / 255.0f;
                actualDamage *= alpha;
            }
            // The damage is credited to the owner, or to the projectile itself when there is no
            // owner.
            pResult.getEntity().hurt(this.damageSources().indirectMagic(this.getOwner() != null ? this.getOwner() : this, this), actualDamage);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult pResult) {
        super.onHitBlock(pResult);
        if (!this.level().isClientSide) {
            this.discard();
        }
    }

    @Override
    public void tick() {
        super.tick();

        // Everything below runs only on the server; clients get just the parent tick.
        if (this.level().isClientSide) return;

        this.ticksAlive++;

        // A deathTime of 40 discards the entity on the tick ticksAlive reaches 40, a deathTime of
        // 0 discards it on its first server tick, and -1 disables the limit.
        if (this.deathTime >= 0 && this.ticksAlive >= this.deathTime) {
            this.discard();
            return;
        }
        
        if (this.deathFade && ((this.getBaseColor() >> 24) & 0xFF) == 0) {
            this.discard();
            return;
        }

        // The position before moving is kept so the block ray-trace covers exactly this tick's
        // path.
        Vec3 oldMovement = this.position();
        handleMovement();
        checkBlockCollision(oldMovement);
        checkEntityCollision();
        tickKeyframes();
    }

    private void handleMovement() {
        Vec3 movement = this.getDeltaMovement();
        Vec3 currentPos = this.position();
        // setPosRaw moves without vanilla collision, so blocks and entities are checked by hand
        // right after.
        this.setPosRaw(currentPos.x + movement.x, currentPos.y + movement.y, currentPos.z + movement.z);
        updateRotation();
    }

    private void checkBlockCollision(Vec3 oldMovement) {
        // COLLIDER blocks stop the trace; fluids are ignored, so the projectile passes through
        // water and lava.
        ClipContext raytraceContext = new ClipContext(oldMovement, this.position(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this);
        BlockHitResult blockResult = this.level().clip(raytraceContext);
        if (blockResult.getType() != HitResult.Type.MISS) {
            this.onHitBlock(blockResult);
        }
    }

    private void checkEntityCollision() {
        // A loose search box, one block larger, is filtered first; the exact overlap test follows
        // in the loop.
        AABB searchArea = calculateRenderArea().inflate(1.0);
        List<Entity> possibleTargets = this.level().getEntities(this, searchArea,
            entity -> entity.isAlive() && entity != this.getOwner() && entity instanceof LivingEntity);

        for (Entity possibleTarget : possibleTargets) {
            if (!possibleTarget.isAlive()) continue;
            
            if (intersectsWithRenderArea(possibleTarget)) {
                EntityHitResult entityHitResult = new EntityHitResult(possibleTarget);
                // This runs every tick for every overlapping target, so a target that stays inside
                // the area is hit again on later ticks.
                this.onHitEntity(entityHitResult);
            }
        }
    }

    /**
     * The box is centred on the position, with half of each size on each side: sizes 4, 2, 4 at
     * (0, 64, 0) give (-2, 63, -2) to (2, 65, 2).
     */
    private AABB calculateRenderArea() {
        float outerRadiusX = this.getSizeX() / 2.0f;
        float outerRadiusY = this.getSizeY() / 2.0f;
        float outerRadiusZ = this.getSizeZ() / 2.0f;
        return new AABB(
            this.position().x - outerRadiusX, this.position().y - outerRadiusY, this.position().z - outerRadiusZ,
            this.position().x + outerRadiusX, this.position().y + outerRadiusY, this.position().z + outerRadiusZ
        );
    }

    private boolean intersectsWithRenderArea(Entity entity) {
        return calculateRenderArea().intersects(entity.getBoundingBox());
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        PolygonNBT.save(this, pCompound);
        // The keys written here must match the ones read in readAdditionalSaveData.
        pCompound.putBoolean("DeathFade", deathFade);
        pCompound.putInt("DeathTime", deathTime);
        pCompound.putInt("TicksAlive", ticksAlive);
        pCompound.putFloat("Damage", damage);
        pCompound.putBoolean("DamageFades", damageFades);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        PolygonNBT.load(this, pCompound);
        this.deathFade = pCompound.getBoolean("DeathFade");
        // A missing DeathTime key reads as 0, not the field's default of -1.
        this.deathTime = pCompound.getInt("DeathTime");
        this.ticksAlive = pCompound.getInt("TicksAlive");
        this.damage = pCompound.getFloat("Damage");
        this.damageFades = pCompound.getBoolean("DamageFades");
    }

    @Override
    public PhaseKeyframe[] getKeyframes() {
        // Returns the stored array itself, which may be null.
        return keyframes;
    }

    @Override
    public void setKeyframes(PhaseKeyframe... keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public int getCurrentPhase() {
        return currentPhase;
    }

    @Override
    public void setCurrentPhase(int phase) {
        currentPhase = phase;
    }

    @Override
    public float getTimeInPhase() {
        return timeInPhase;
    }

    @Override
    public void setTimeInPhase(float time) {
        this.timeInPhase = time;
    }
    
    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    
    public boolean isDamageFades() { return damageFades; }
    public void setDamageFades(boolean damageFades) { this.damageFades = damageFades; }

    public boolean isDeathFade() { return deathFade; }
    public void setDeathFade(boolean deathFade) { this.deathFade = deathFade; }

    public int getDeathTime() { return deathTime; }
    public void setDeathTime(int deathTime) { this.deathTime = deathTime; }

    public int getTicksAlive() { return ticksAlive; }
}
