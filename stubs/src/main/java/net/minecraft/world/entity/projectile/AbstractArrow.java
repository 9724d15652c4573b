// Stand-in for Minecraft's AbstractArrow (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Flies by its motion (drag 0.99, 0.6 in water, gravity 0.05) until it sticks in a block (inGround);
// hitting an entity deals ceil(speed * baseDamage) arrow damage; a player touching a grounded arrow picks it up.
public abstract class AbstractArrow extends Projectile {
    protected boolean inGround;
    protected int inGroundTime;
    public Pickup pickup = Pickup.DISALLOWED;
    public int shakeTime;
    private double baseDamage = 2.0;
    private boolean critArrow;
    private SoundEvent soundEvent = getDefaultHitGroundSoundEvent();
    private ItemStack pickupItemStack = ItemStack.EMPTY;
    @Nullable
    private ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        this.pickupItemStack = getDefaultPickupItem();
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, level);
        this.pickupItemStack = pickupItemStack.copy();
        this.firedFromWeapon = firedFromWeapon == null ? null : firedFromWeapon.copy();
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, level, pickupItemStack, firedFromWeapon);
        setPos(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        setOwner(owner);
    }

    @Override
    public void setOwner(@Nullable Entity owner) {
        super.setOwner(owner);
        // In Minecraft, setOwner only turns DISALLOWED into ALLOWED for a player owner, and the
        // firing item code picks CREATIVE_ONLY. This stub instead chooses CREATIVE_ONLY itself
        // when the player has instabuild.
        if (owner instanceof Player player && pickup == Pickup.DISALLOWED) {
            pickup = player.getAbilities().instabuild ? Pickup.CREATIVE_ONLY : Pickup.ALLOWED;
        }
    }

    protected abstract ItemStack getDefaultPickupItem();

    public ItemStack getPickupItem() {
        return pickupItemStack.copy();
    }

    @Nullable
    public ItemStack getWeaponItem() {
        return firedFromWeapon;
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public boolean isCritArrow() {
        return critArrow;
    }

    public void setCritArrow(boolean crit) {
        critArrow = crit;
    }

    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.ARROW_HIT;
    }

    protected SoundEvent getHitGroundSoundEvent() {
        return soundEvent;
    }

    protected float getWaterInertia() {
        return 0.6F;
    }

    @Override
    public double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    protected double getDefaultGravity() {
        return 0.05;
    }

    @Override
    public void tick() {
        super.tick();
        if (shakeTime > 0) shakeTime--;
        // Once grounded, the arrow stays stuck here even if its block is removed. Minecraft lets a
        // grounded arrow fall again when the block it sits in changes.
        if (inGround) {
            inGroundTime++;
            if (inGroundTime >= 1200 && !level().isClientSide) discard();
            return;
        }
        inGroundTime = 0;
        HitResult hit = moveAndCollide();
        if (isRemoved() || inGround) return;
        Vec3 m = getDeltaMovement();
        if (hit != null && hit.getType() == HitResult.Type.BLOCK) {
            // bounced off a block (an override of onHitBlock): stay at the face and fly on next tick
            Vec3 at = hit.getLocation();
            setPos(at.x, at.y, at.z);
        } else {
            setPos(getX() + m.x, getY() + m.y, getZ() + m.z);
        }
        updateRotation();
        float drag = isInWater() ? getWaterInertia() : 0.99F;
        setDeltaMovement(getDeltaMovement().scale(drag));
        applyGravity();
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        super.onHitBlock(hit);
        Vec3 at = hit.getLocation();
        setPos(at.x, at.y, at.z);
        setDeltaMovement(Vec3.ZERO);
        playSound(getHitGroundSoundEvent(), 1.0F, 1.2F / (random.nextFloat() * 0.2F + 0.9F));
        inGround = true;
        shakeTime = 7;
        setCritArrow(false);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
        Entity target = hit.getEntity();
        float speed = (float) getDeltaMovement().length();
        double damage = baseDamage;
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
        int amount = Mth.ceil(Mth.clamp(speed * damage, 0.0, Integer.MAX_VALUE));
        if (critArrow) amount = (int) Math.min((long) random.nextInt(amount / 2 + 2) + amount, Integer.MAX_VALUE);
        if (owner instanceof LivingEntity living) living.setLastHurtMob(target);
        int fireTicks = target.getRemainingFireTicks();
        if (isOnFire()) target.igniteForSeconds(5.0F);
        if (target.hurt(source, amount)) {
            if (target instanceof LivingEntity living) {
                doKnockback(living, source);
                doPostHurtEffects(living);
            }
            playSound(soundEvent, 1.0F, 1.2F / (random.nextFloat() * 0.2F + 0.9F));
            // Unlike Minecraft, the stub has no pierce level, so each hit that deals damage
            // discards the arrow.
            discard();
        } else {
            target.setRemainingFireTicks(fireTicks);
            deflect(ProjectileDeflection.REVERSE, target, owner, false);
            setDeltaMovement(getDeltaMovement().scale(0.2));
            if (!level().isClientSide && getDeltaMovement().lengthSqr() < 1.0E-7) {
                if (pickup == Pickup.ALLOWED) spawnAtLocation(getPickupItem(), 0.1F);
                discard();
            }
        }
    }

    /**
     * This is empty in the stub, so arrows never knock back. Minecraft's AbstractArrow pushes the
     * target using the knockback enchantment of the weapon it was fired from.
     */
    protected void doKnockback(LivingEntity target, DamageSource source) {
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide || !(inGround || noPhysics) || shakeTime > 0) return;
        // Minecraft also calls player.take for the pickup animation before discarding, but this
        // stub skips it.
        if (tryPickup(player)) discard();
    }

    protected boolean tryPickup(Player player) {
        return switch (pickup) {
            case ALLOWED -> player.getInventory().add(getPickupItem());
            case CREATIVE_ONLY -> player.getAbilities().instabuild;
            default -> false;
        };
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("inGround", inGround);
        tag.putByte("pickup", (byte) pickup.ordinal());
        tag.putDouble("damage", baseDamage);
        tag.putBoolean("crit", critArrow);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inGround = tag.getBoolean("inGround");
        pickup = Pickup.values()[Math.min(tag.getByte("pickup"), 2)];
        if (tag.contains("damage")) baseDamage = tag.getDouble("damage");
        critArrow = tag.getBoolean("crit");
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
