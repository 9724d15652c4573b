// Stand-in for Minecraft's ThrowableProjectile (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Moves by its motion each tick (hits handled through Projectile.moveAndCollide), then drag 0.99 (0.8 in water) and gravity 0.03.
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    public double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    public void tick() {
        super.tick();
        moveAndCollide();
        if (isRemoved()) return;
        Vec3 m = getDeltaMovement();
        setPos(getX() + m.x, getY() + m.y, getZ() + m.z);
        updateRotation();
        float drag = isInWater() ? 0.8F : 0.99F;
        setDeltaMovement(getDeltaMovement().scale(drag));
        applyGravity();
    }
}
