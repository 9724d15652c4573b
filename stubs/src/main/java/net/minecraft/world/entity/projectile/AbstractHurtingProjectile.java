// Stand-in for Minecraft's AbstractHurtingProjectile (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Moves by its motion each tick, accelerating along it by accelerationPower, with inertia 0.95 (0.8 in water); no gravity.
public abstract class AbstractHurtingProjectile extends Projectile {
    public double accelerationPower = 0.1;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    protected float getInertia() {
        return 0.95F;
    }

    protected float getLiquidInertia() {
        return 0.8F;
    }

    @Override
    public void tick() {
        super.tick();
        moveAndCollide();
        if (isRemoved()) return;
        Vec3 m = getDeltaMovement();
        setPos(getX() + m.x, getY() + m.y, getZ() + m.z);
        updateRotation();
        float inertia = isInWater() ? getLiquidInertia() : getInertia();
        Vec3 pushed = m.add(m.normalize().scale(accelerationPower)).scale(inertia);
        setDeltaMovement(pushed);
    }
}
