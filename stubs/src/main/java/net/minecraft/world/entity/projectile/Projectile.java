// Stand-in for Minecraft's Projectile (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

// Owner, shooting, and the hit plumbing. Projectile.tick() itself does not move; the moving subclasses
// (ThrowableProjectile, AbstractArrow, AbstractHurtingProjectile) call moveAndCollide() each tick, which finds the first
// block (Level.clip) or entity (bounding boxes along the motion) hit, posts Forge's ProjectileImpactEvent and calls
// hitTargetOrDeflectSelf -> onHit -> onHitEntity / onHitBlock.
public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;
    private boolean hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void setOwner(@Nullable Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.getUUID();
    }

    @Nullable
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null && level() instanceof ServerLevel server) {
            cachedOwner = server.getEntity(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    @Override
    public void tick() {
        // Minecraft also emits a projectile-shoot game event on this first tick, but this stub
        // does not.
        if (!hasBeenShot) hasBeenShot = true;
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.tick();
    }

    private boolean checkLeftOwner() {
        Entity owner = getOwner();
        if (owner == null) return true;
        // Minecraft tests the projectile's inflated sweep box against the owner's root vehicle and
        // its pickable passengers. This stub inflates the owner's own box and ignores vehicles.
        return !owner.getBoundingBox().inflate(1.0).intersects(getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0));
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        Vec3 motion = dir.add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(motion);
        double horizontal = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        setYRot((float) (Math.atan2(motion.x, motion.z) * 180.0 / Math.PI));
        setXRot((float) (Math.atan2(motion.y, horizontal) * 180.0 / Math.PI));
        yRotO = getYRot();
        xRotO = getXRot();
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double rad = Math.PI / 180.0;
        double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double y = -Math.sin((xRot + zOffset) * rad);
        double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(shooterMotion.x, shooter.onGround() ? 0.0 : shooterMotion.y, shooterMotion.z));
    }

    /**
     * This snaps straight to the new angles. Minecraft eases each angle partway from the previous
     * rotation, which smooths the turn.
     */
    protected void updateRotation() {
        Vec3 m = getDeltaMovement();
        if (m.lengthSqr() < 1.0E-12) return;
        double horizontal = Math.sqrt(m.x * m.x + m.z * m.z);
        setXRot((float) (Math.atan2(m.y, horizontal) * 180.0 / Math.PI));
        setYRot((float) (Math.atan2(m.x, m.z) * 180.0 / Math.PI));
    }

    // One step along the current motion: returns the hit that was handled (or null); the caller moves the projectile.
    @Nullable
    protected HitResult moveAndCollide() {
        Vec3 start = position();
        Vec3 end = start.add(getDeltaMovement());
        HitResult blockHit = level().clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.getType() != HitResult.Type.MISS) end = blockHit.getLocation();
        EntityHitResult entityHit = findHitEntity(start, end);
        HitResult hit = entityHit != null ? entityHit : blockHit;
        if (hit.getType() == HitResult.Type.MISS) return null;
        ProjectileImpactEvent.ImpactResult result = postImpact(hit);
        switch (result) {
            case SKIP_ENTITY:
                if (hit.getType() == HitResult.Type.ENTITY) {
                    if (blockHit.getType() == HitResult.Type.MISS) return null;
                    hit = blockHit;
                }
                break;
            case STOP_AT_CURRENT_NO_DAMAGE:
                discard();
                return null;
            default:
                break;
        }
        hitTargetOrDeflectSelf(hit);
        return hit;
    }

    private ProjectileImpactEvent.ImpactResult postImpact(HitResult hit) {
        ProjectileImpactEvent event = new ProjectileImpactEvent(this, hit);
        MinecraftForge.EVENT_BUS.post(event);
        ProjectileImpactEvent.ImpactResult result = event.getImpactResult();
        return result == null ? ProjectileImpactEvent.ImpactResult.DEFAULT : result;
    }

    @Nullable
    protected EntityHitResult findHitEntity(Vec3 start, Vec3 end) {
        AABB sweep = getBoundingBox().expandTowards(end.subtract(start)).inflate(1.0);
        Entity best = null;
        Vec3 bestAt = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : level().getEntities(this, sweep, this::canHitEntity)) {
            AABB box = e.getBoundingBox().inflate(0.3);
            Optional<Vec3> clip = box.clip(start, end);
            if (box.contains(start)) {
                if (bestDist >= 0.0) {
                    best = e;
                    bestAt = clip.orElse(start);
                    bestDist = 0.0;
                }
            } else if (clip.isPresent()) {
                double d = start.distanceToSqr(clip.get());
                if (d < bestDist) {
                    best = e;
                    bestAt = clip.get();
                    bestDist = d;
                }
            }
        }
        return best == null ? null : new EntityHitResult(best, bestAt);
    }

    protected boolean canHitEntity(Entity target) {
        if (target.isSpectator() || !target.isAlive() || !target.isPickable()) return false;
        Entity owner = getOwner();
        return owner == null || leftOwner || !owner.isPassengerOfSameVehicle(target);
    }

    /**
     * This always calls onHit and returns NONE. In Minecraft the struck entity's deflection is
     * consulted first, and a non-NONE deflection bounces the projectile instead of hitting.
     */
    protected ProjectileDeflection hitTargetOrDeflectSelf(HitResult hit) {
        onHit(hit);
        return ProjectileDeflection.NONE;
    }

    public boolean deflect(ProjectileDeflection deflection, @Nullable Entity entity, @Nullable Entity owner, boolean byAttack) {
        deflection.deflect(this, entity, random);
        if (!level().isClientSide && owner != null && byAttack) setOwner(owner);
        return true;
    }

    protected void onHit(HitResult hit) {
        HitResult.Type type = hit.getType();
        if (type == HitResult.Type.ENTITY) {
            onHitEntity((EntityHitResult) hit);
        } else if (type == HitResult.Type.BLOCK) {
            onHitBlock((BlockHitResult) hit);
        }
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    /**
     * This is empty in the stub, so blocks never react. Minecraft's Projectile calls the hit block
     * state's onProjectileHit here.
     */
    protected void onHitBlock(BlockHitResult hit) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        if (leftOwner) tag.putBoolean("LeftOwner", true);
        tag.putBoolean("HasBeenShot", hasBeenShot);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            ownerUUID = tag.getUUID("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.getBoolean("LeftOwner");
        hasBeenShot = tag.getBoolean("HasBeenShot");
    }
}
