// Stand-in for Minecraft's AbstractHurtingProjectile (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Moves by its motion each tick, accelerating along it by accelerationPower, with inertia 0.95 (0.8 in water); no gravity.
public abstract class AbstractHurtingProjectile extends Projectile {
    public double accelerationPower = 0.1;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, Vec3 motion, Level level) {
        this(type, x, y, z, level);
        assignDirectionalMovement(motion, accelerationPower);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner, Vec3 motion, Level level) {
        this(type, owner.getX(), owner.getY(), owner.getZ(), motion, level);
        setOwner(owner);
        setXRot(owner.getXRot());
        setYRot(owner.getYRot());
    }

    private void assignDirectionalMovement(Vec3 motion, double power) {
        setDeltaMovement(motion.normalize().scale(power));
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
