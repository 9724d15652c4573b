/*
 * Slows fireball-style projectiles whose time-dilation capability reports a slow factor below 1.
 * Before each tick, motion and acceleration power are scaled by the factor. After the tick,
 * acceleration is restored and, on the server only, velocity is rebuilt from the pre-tick value
 * and sent to tracking clients. The two injections pass state through the unique fields, so
 * postTick relies on preTick having run earlier in the same tick.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;
import me.lanvanex.yeetsheroes.network.packets.EntityVelocitySyncPacket;

import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractHurtingProjectile.class, priority = 1100)
public abstract class AbstractHurtingProjectileMixin {
    @Shadow public double accelerationPower;
    @Shadow protected abstract float getInertia();
    @Shadow protected abstract float getLiquidInertia();

    @Unique
    private Vec3 yeetsheroes$savedVel = null;
    @Unique
    private double yeetsheroes$savedAccel = -1;

    @Inject(method = "tick", at = @At("HEAD"))
    public void preTick(CallbackInfo ci) {
        AbstractHurtingProjectile self = (AbstractHurtingProjectile) (Object) this;
        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            ITimeDilation dilation = cap;
            float factor = dilation.getSlowFactor();
            if (factor >= 1)
                return;
            // Only the server saves the unscaled velocity, so only the server rebuilds motion
            // afterwards.
            if(!self.level().isClientSide()) {
                yeetsheroes$savedVel = self.getDeltaMovement();
            }
            yeetsheroes$savedAccel = accelerationPower;
            self.setDeltaMovement(self.getDeltaMovement().scale(factor));
            accelerationPower = accelerationPower * factor;
        });
    }

    @Inject(method = "tick", at = @At("RETURN"))
    public void postTick(CallbackInfo ci) {
        AbstractHurtingProjectile self = (AbstractHurtingProjectile) (Object) this;
        if(yeetsheroes$savedAccel >= 0) {
            accelerationPower = yeetsheroes$savedAccel;
            yeetsheroes$savedAccel = -1;
        }
        if(self.level().isClientSide())
            return;
        if(yeetsheroes$savedVel == null)
            return;
        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            ITimeDilation dilation = cap;
            float factor = dilation.getSlowFactor();
            if (factor >= 1)
                return;
            Vec3 vel = yeetsheroes$savedVel;
            // Here accelerationPower is already restored. With a saved velocity of (1,0,0), power
            // 0.1, factor 0.5 and inertia 0.95, the result is (1+0.05)*0.95 = 0.9975 along x.
            vel = vel.add(vel.normalize().scale(accelerationPower * factor)).scale(self.isInWater() ? getLiquidInertia() : getInertia());
            self.setDeltaMovement(vel);
            EntityVelocitySyncPacket.sendToTrackers(self);
        });
        // Cleared outside the lambda, so a vanished capability or a factor back at 1 leaves no
        // stale velocity for a later tick.
        yeetsheroes$savedVel = null;
    }
}
