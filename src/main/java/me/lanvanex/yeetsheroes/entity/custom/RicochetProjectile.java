/*
 * Arrow base that ricochets off blocks and entities up to a bounce limit, and after a bounce can
 * turn toward a nearby living target it has a clear line to. bounce counts the ricochets made; -1
 * turns ricocheting off so hits fall through to plain arrow behavior, and reaching maxBounces does
 * the same. An entity hit computes arrow-style damage from speed, enchantments and crits, records
 * the target's UUID, then reflects. If the target does not take the damage, the projectile is
 * reversed instead. The owner can catch it back into their inventory.
 */
package me.lanvanex.yeetsheroes.entity.custom;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public abstract class RicochetProjectile extends AbstractArrow {
    /**
     * UUIDs of entities already struck. Homing skips them unless they are within 2 blocks. The
     * list grows with every hit, duplicates included.
     */
    protected List<UUID> hitEntities = new ArrayList<>();
    /**
     * -1 means ricocheting is off; subclasses set 0 or higher to turn it on.
     */
    protected int bounce = -1;
    protected int maxBounces = 1;

    protected double homingRadius = 15.0;
    /**
     * Cosine of the largest angle allowed between the heading and a target; 0.5 corresponds to 60
     * degrees.
     */
    protected double homingAngleCosThreshold = 0.5;

    protected boolean hasHoming = false;
    /**
     * By default the angle limit applies to homing after block bounces but not after entity
     * bounces.
     */
    protected boolean useAngleCheckForBlocks = true;
    protected boolean useAngleCheckForEntities = false;
    protected boolean canBeCaughtByOwner = true;

    public RicochetProjectile(EntityType<? extends AbstractArrow> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public RicochetProjectile(EntityType<? extends AbstractArrow> pEntityType, LivingEntity pShooter, Level pLevel, ItemStack pickupItem, ItemStack weaponItem) {
        super(pEntityType, pShooter, pLevel, pickupItem, weaponItem);
    }

    public boolean isGrounded() {
        return inGround;
    }

    public void setBounce(int bounceCount) {
        bounce = bounceCount;
    }

    public void setMaxBounces(int maxBounces) {
        this.maxBounces = maxBounces;
    }

    public void setHomingRadius(double homingRadius) {
        this.homingRadius = homingRadius;
    }

    public void setHomingAngle(double degrees) {
        // Stored as a cosine so the later check is a single dot product; for example 60 gives 0.5,
        // 90 gives 0, and anything over 90 also admits targets behind the heading.
        this.homingAngleCosThreshold = Math.cos(Math.toRadians(degrees));
    }

    public void setHasHoming(boolean hasHoming) {
        this.hasHoming = hasHoming;
    }

    public void setUseAngleCheckForBlocks(boolean useAngleCheck) {
        this.useAngleCheckForBlocks = useAngleCheck;
    }

    public void setUseAngleCheckForEntities(boolean useAngleCheck) {
        this.useAngleCheckForEntities = useAngleCheck;
    }

    public void setCanBeCaughtByOwner(boolean canBeCaught) {
        this.canBeCaughtByOwner = canBeCaught;
    }

    public boolean hasHomingAbility() {
        return hasHoming;
    }

    public int getMaxBounces() {
        return maxBounces;
    }

    public int getBounce() {
        return bounce;
    }

    protected Entity findReachableTarget(boolean isBlockBounce) {
        if (!hasHomingAbility())
            return null;

        // Cube with side 2 times homingRadius, centered on the projectile; with the default of 15
        // it is 30 blocks wide, so its corners reach past the radius.
        AABB searchArea = new AABB(
                this.getX() - homingRadius, this.getY() - homingRadius, this.getZ() - homingRadius,
                this.getX() + homingRadius, this.getY() + homingRadius, this.getZ() + homingRadius
        );


        List<Entity> potentialTargets = this.level().getEntities(this, searchArea, entity -> {
            if (!(entity instanceof LivingEntity))
                return false;
            if (entity == this.getOwner())
                return false;

            // An entity already hit only qualifies again when it is within 2 blocks, so a bounce
            // does not usually steer straight back to the mob it just struck.
            if (hitEntities.contains(entity.getUUID())) {
                return this.position().distanceTo(entity.position()) <= 2.0;
            }
            return true;
        });

        // Sorted nearest first, so the first entity that passes the sight and angle checks is the
        // closest one that does.
        potentialTargets.sort(Comparator.comparingDouble(e -> this.position().distanceToSqr(e.position())));

        Vec3 currentMotion = this.getDeltaMovement();
        double motionLength = currentMotion.length();
        // Near-zero motion gives a zero direction, which later skips the angle test.
        Vec3 currentDir = motionLength > 0.0001 ? currentMotion.scale(1.0 / motionLength) : Vec3.ZERO;

        for (Entity target : potentialTargets) {
            if (!canReachTarget(target)) {
                continue;
            }

            boolean shouldCheckAngle = isBlockBounce ? useAngleCheckForBlocks : useAngleCheckForEntities;

            if (shouldCheckAngle) {
                Vec3 toTarget = target.position().subtract(this.position()).normalize();

                // With no usable heading, or a target at the projectile's own position, the angle
                // cannot be judged and the target is accepted.
                if (currentDir.lengthSqr() < 0.0001 || toTarget.lengthSqr() < 0.0001) {
                    return target;
                }

                // Both vectors are unit length, so the dot product is the cosine of the angle
                // between them; a target 45 degrees off gives about 0.71, which passes the default
                // 0.5.
                double dot = currentDir.dot(toTarget);
                if (dot >= homingAngleCosThreshold) {
                    return target;
                }

            } else {
                return target;
            }
        }
        return null;
    }

    protected boolean canReachTarget(Entity target) {
        if (target == null)
            return false;

        Vec3 start = this.position();
        Vec3 end = target.getBoundingBox().getCenter();
        ClipContext context = new ClipContext(
                start,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                CollisionContext.of(this)
        );
        // Line-of-sight test to the center of the target's box: only block colliders count, and
        // fluids and entities do not stop it.
        HitResult result = this.level().clip(context);
        return result.getType() == HitResult.Type.MISS;
    }

    protected void homeToTarget(Entity target) {
        // Aims at the target's mid-height rather than its feet.
        Vec3 toTarget = target.position().add(0, target.getBbHeight() / 2f, 0).subtract(this.position());
        double distance = toTarget.length();
        if (distance < 0.0001)
            return;

        toTarget = toTarget.scale(1 / distance);
        // Keeps the current speed but never goes below 2; for example 0.8 becomes 2 and 3 stays 3.
        this.setDeltaMovement(toTarget.scale(Math.max(this.getDeltaMovement().length(), 2)));
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // When ricocheting is off or the limit is reached, the projectile lands like a normal
        // arrow.
        if (bounce >= getMaxBounces() || bounce == -1) {
            super.onHitBlock(result);
            return;
        }

        // Counted before reflecting, so a maxBounces of 1 after setBounce(0) allows exactly one
        // ricochet.
        bounce++;

        BlockPos pos = result.getBlockPos();
        // The reflection is v - 2(v·n)n; speeds up to 3.5 keep 90 percent and faster ones keep
        // half, so a speed of 4 becomes 2.
        Vec3 currentMotion = this.getDeltaMovement();
        Vec3 normal = Vec3.atLowerCornerOf(result.getDirection().getNormal());

        playBounceSound(pos);

        // Reflect the motion across the hit face's normal
        this.setDeltaMovement(currentMotion.subtract(normal.scale(2.0 * currentMotion.dot(normal)))
                .scale(currentMotion.length() <= 3.5 ? 0.9 : 0.5));

        if (hasHomingAbility()) {
            Entity target = findReachableTarget(true);
            if (target != null) {
                homeToTarget(target);
            }
        }
    }

    protected void playBounceSound(final BlockPos pos) {
        // The null player argument makes the sound play for all nearby players, at the block's
        // corner.
        this.level().playSound(null, pos.getX(), pos.getY(), pos.getZ(), SoundEvents.SHIELD_BLOCK, SoundSource.NEUTRAL, 1, 1.5f);
    }

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        Entity hitEntity = pResult.getEntity();

        // Contact with the owner counts as a catch, not a hit, and deals no damage.
        if (canBeCaughtByOwner && hitEntity == this.getOwner()) {
            handleOwnerCatch(hitEntity);
            return;
        }

        float speed = (float) this.getDeltaMovement().length();
        double baseDamage = getBaseDamage();
        Entity shooter = this.getOwner();
        DamageSource damageSource = this.damageSources().arrow(this, shooter != null ? shooter : this);
        // Recorded before the outcome is known, so a hit that deals no damage still counts for
        // homing.
        hitEntities.add(hitEntity.getUUID());

        if (this.getWeaponItem() != null && this.level() instanceof ServerLevel serverlevel) {
            baseDamage = EnchantmentHelper.modifyDamage(serverlevel, this.getWeaponItem(), hitEntity, damageSource, (float) baseDamage);
        }

        // Damage is speed times base damage, rounded up and capped at the int maximum; for example
        // speed 1.5 with base 2.0 gives 3.
        int calculatedDamage = Mth.ceil(Mth.clamp((double) speed * baseDamage, 0.0D, 2.147483647E9D));
        if (this.isCritArrow()) {
            // A crit adds a random 0 to damage/2+1, so 3 adds between 0 and 2; the sum is taken as
            // a long so it cannot overflow before the cap.
            long randomCritDamage = (long) random.nextInt(calculatedDamage / 2 + 2);

            calculatedDamage = (int) Math.min(randomCritDamage + (long) calculatedDamage, Integer.MAX_VALUE);
        }

        if (shooter instanceof LivingEntity livingShooter) {
            livingShooter.setLastHurtMob(hitEntity);
        }

        // Endermen are not set on fire, and when hurt they skip knockback, effects and the
        // ricochet.
        boolean isEndermanImmune = hitEntity.getType() == EntityType.ENDERMAN;
        // Saved so that fire from this hit can be undone if the damage is refused.
        int initialFireTicks = hitEntity.getRemainingFireTicks();

        if (this.isOnFire() && !isEndermanImmune) {
            hitEntity.igniteForSeconds(5.0f);
        }

        if (hitEntity.hurt(damageSource, (float) calculatedDamage)) {
            if (isEndermanImmune)
                return;

            if (hitEntity instanceof LivingEntity livingEntity) {
                this.doKnockback(livingEntity, damageSource);
                if (this.level() instanceof ServerLevel serverlevel)
                    EnchantmentHelper.doPostAttackEffectsWithItemSource(serverlevel, livingEntity, damageSource, this.getWeaponItem());

                this.doPostHurtEffects(livingEntity);

                // Sends the shooting player the arrow-hit-player event when another player is
                // struck, unless the projectile is silent.
                if (livingEntity != shooter && livingEntity instanceof Player && shooter instanceof ServerPlayer serverplayer && !this.isSilent())
                    serverplayer.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.ARROW_HIT_PLAYER, 0.0f));
            }

            this.playSound(this.getDefaultHitGroundSoundEvent(), 1.0f, 1.2f / (this.random.nextFloat() * 0.2f + 0.9f));

            // Same limit check as for blocks; when it returns here the projectile is not removed
            // and keeps its current motion.
            if (bounce >= getMaxBounces() || bounce == -1)
                return;

            bounce++;


            Vec3 currentMotion = this.getDeltaMovement();
            // The normal points from the projectile to the target's mid-height, so the shot
            // reflects as if off a sphere; shots faster than 3.5 keep a third of their speed.
            Vec3 normal = hitEntity.position().add(0, hitEntity.getBbHeight() / 2f, 0).subtract(this.position()).normalize();

            this.setDeltaMovement(currentMotion.subtract(normal.scale(2.0 * currentMotion.dot(normal)))
                    .scale(currentMotion.length() <= 3.5 ? 0.9 : 0.3333333333333333));

            if (hasHomingAbility()) {
                Entity target = findReachableTarget(false);
                if (target != null) {
                    homeToTarget(target);
                }
            }

        } else {
            hitEntity.setRemainingFireTicks(initialFireTicks);

            // Refused damage: the projectile is reversed, then slowed to a third unless it still
            // has bounces left and can home onward.
            this.deflect(ProjectileDeflection.REVERSE, hitEntity, this.getOwner(), false);

            if (bounce >= getMaxBounces() || bounce == -1 || !hasHomingAbility()) {
                this.setDeltaMovement(this.getDeltaMovement().scale(0.3333333333333333));
            } else {
                // Unlike homing after a hit that deals damage, this homing does not use up a
                // bounce.
                Entity target = findReachableTarget(false);
                if (target != null) {
                    homeToTarget(target);
                    return;
                }
            }

            // On the server, a projectile that has almost stopped drops its pickup item if pickup
            // is allowed, then removes itself.
            if (!this.level().isClientSide && this.getDeltaMovement().lengthSqr() < 1.0E-7D) {
                if (this.pickup == AbstractArrow.Pickup.ALLOWED) {
                    this.spawnAtLocation(this.getPickupItem(), 0.1f);
                }
                this.discard();
            }
        }
    }

    protected void handleOwnerCatch(Entity owner) {
        // Only a Player owner catches it, and only when pickup is allowed; otherwise the
        // projectile is left as it is, having dealt no damage.
        if (this.pickup == AbstractArrow.Pickup.ALLOWED && owner instanceof Player player) {
            ItemStack pickupItem = this.getPickupItem();
            // If the inventory cannot take the stack, it is dropped at the player instead.
            if (!player.getInventory().add(pickupItem)) {
                player.drop(pickupItem, false);
            }

            this.level().playSound(null,
                    this.getX(), this.getY(), this.getZ(),
                    SoundEvents.ITEM_PICKUP, SoundSource.NEUTRAL,
                    1.0F, 1.0F);

            this.discard();
        }
    }
}
