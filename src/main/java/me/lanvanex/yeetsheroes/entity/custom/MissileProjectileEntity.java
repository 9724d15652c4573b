/*
 * Arrow-like missile that explodes on contact. On hitting an entity it first deals 4 thrown
 * damage; on an entity or block hit it usually explodes. A missile that catches fire schedules a
 * larger, fire-starting blast one second later, and also blows up at once with that blast if it
 * hits something first. isExploded is the shared guard that lets only one explosion path go off,
 * and a missile lying in the ground also detonates when a player touches it. Picking it up yields
 * an air stack.
 */
package me.lanvanex.yeetsheroes.entity.custom;

import java.util.concurrent.ThreadLocalRandom;

import me.lanvanex.yeetsheroes.entity.ModEntities;
import me.lanvanex.yeetsheroes.event.DelayedTaskScheduler;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class MissileProjectileEntity extends AbstractArrow {
    public MissileProjectileEntity(EntityType<? extends AbstractArrow> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public MissileProjectileEntity(LivingEntity shooter, Level level) {
        super(ModEntities.MISSILE.get(), shooter, level, new ItemStack(ModItems.MISSILE.get()), null);
    }

    @Override
    public void playerTouch(Player player) {
        // Server side only, and only once; a player touching a missile still in flight sets
        // nothing off.
        if (!level().isClientSide && !isExploded) {
            if (inGround) {
                // Radius 4.5 with no fire, breaking blocks the way TNT does.
                level().explode(this, getX(), getY(), getZ(), 4.5f, false, Level.ExplosionInteraction.TNT);
                discard();
                isExploded = true; // Mark as exploded to prevent further calls
            }
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.AIR);
    }

    /**
     * toExplode records that the delayed blast is already scheduled, so tick schedules at most one
     * per missile.
     */
    private boolean toExplode = false;
    private boolean isExploded = false; // Tracks explosion state

    @Override
    public void tick() {
        super.tick();

        // The first server tick that sees the missile burning arms a single delayed blast; later
        // ticks skip this because toExplode stays true.
        if (this.isOnFire() && !this.level().isClientSide && !toExplode) {
            toExplode = true;

            final int explodeTicks = 20; // 1 second

            // The task checks isExploded again because an impact or a touch may already have set
            // the missile off during the 20-tick wait.
            DelayedTaskScheduler.schedule(() -> {
                if (!isExploded) { // Check if already exploded
                    this.level().explode(this, this.getX(), this.getY(), this.getZ(), 5f, true, Level.ExplosionInteraction.TNT);
                    this.discard();
                    isExploded = true; // Mark as exploded
                }
            }, explodeTicks);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult pHitResult) {
        super.onHitEntity(pHitResult);
        Entity target = pHitResult.getEntity();
        // Damage lands before any explosion and is credited to the owner if there is one, or else
        // to the missile itself.
        target.hurt(damageSources().thrown(getOwner() != null ? getOwner() : this, this), 4.0f);
        if (!level().isClientSide && !isExploded) {
            // A burning missile always gives the larger radius-5 blast with fire.
            if (this.isOnFire()) {
                this.level().explode(this, this.getX(), this.getY(), this.getZ(), 5f, true, Level.ExplosionInteraction.TNT);
                this.discard();
                isExploded = true; // Mark as exploded
            } else if (ThreadLocalRandom.current().nextDouble() <= 0.99) {
                level().explode(this, this.getX(), this.getY(), this.getZ(), 4f, false, Level.ExplosionInteraction.TNT);
                this.discard();
                isExploded = true; // Mark as exploded
            }
            // Entity event 3 is sent for every server-side hit that reaches this point, whether or
            // not the missile exploded.
            this.level().broadcastEntityEvent(this, (byte) 3);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult pResult) {
        super.onHitBlock(pResult);
        if (!level().isClientSide && !isExploded) {
            // Same choice as for entity hits, but without the damage or the entity event.
            if (this.isOnFire()) {
                this.level().explode(this, this.getX(), this.getY(), this.getZ(), 5f, true, Level.ExplosionInteraction.TNT);
                this.discard();
                isExploded = true; // Mark as exploded
            } else if (ThreadLocalRandom.current().nextDouble() <= 0.99) {
                level().explode(this, this.getX(), this.getY(), this.getZ(), 4f, false, Level.ExplosionInteraction.TNT);
                this.discard();
                isExploded = true; // Mark as exploded
            }
        }
    }
}
