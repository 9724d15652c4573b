/*
 * Slows arrows under time dilation by scaling their velocity around the vanilla tick. preTick runs
 * first: on the client it only scales the velocity, while on the server it stores the unscaled
 * velocity in savedVel before scaling it, so the tick moves the arrow a shorter distance. postTick
 * then rebuilds the server velocity from that stored value, applies inertia and gravity scaled by
 * the slow factor, and sends the result to tracking clients. The savedVel field is the only state
 * passed between the two hooks, and it is cleared at the end of every tick.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;
import me.lanvanex.yeetsheroes.network.packets.EntityVelocitySyncPacket;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractArrow.class, priority = 1100)
public abstract class AbstractArrowMixin {
    @Shadow protected boolean inGround;
    @Shadow protected abstract float getWaterInertia();

    /**
     * Unscaled server-side velocity kept from preTick to postTick of the same tick; null means
     * postTick has nothing to rebuild.
     */
    @Unique
    private Vec3 yeetsheroes$savedVel = null;

    @Inject(method = "tick", at = @At("HEAD"))
    public void preTick(CallbackInfo ci) {
        AbstractArrow self = (AbstractArrow)(Object)this;
        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            ITimeDilation dilation = cap;
            float factor = dilation.getSlowFactor();
            if(factor >= 1)
                return;
            // Arrows stuck in the ground are left alone, so they store nothing and postTick skips
            // them.
            if(inGround)
                return;
            // The client keeps the scaled velocity as it is and stores nothing, because postTick
            // returns early on the client.
            if(self.level().isClientSide()) {
                self.setDeltaMovement(self.getDeltaMovement().scale(factor));
                return;
            }
            // The velocity is stored before it is scaled, so postTick rebuilds from the real
            // velocity rather than from the reduced one the tick moved with.
            yeetsheroes$savedVel = self.getDeltaMovement();
            self.setDeltaMovement(yeetsheroes$savedVel.scale(factor));
        });
    }

    @Inject(method = "tick", at = @At("RETURN"))
    public void postTick(CallbackInfo ci) {
        AbstractArrow self = (AbstractArrow)(Object)this;
        if(self.level().isClientSide())
            return;
        // Stays null when preTick returned early: no capability, a factor of 1 or more, or an
        // arrow in the ground.
        if(yeetsheroes$savedVel == null)
            return;
        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            ITimeDilation dilation = cap;
            float factor = dilation.getSlowFactor();
            if(factor >= 1)
                return;
            Vec3 vel = yeetsheroes$savedVel;
            float inertia = self.isInWater() ? getWaterInertia() : 0.99F;
            // Only gravity is scaled by the factor, and both axes still get the full per-tick
            // inertia. For example, vel (1, 0, 0), factor 0.5, gravity 0.05 and inertia 0.99 give
            // (0.99, -0.02475, 0).
            self.setDeltaMovement(vel.x * inertia, (vel.y - (self.getGravity() * factor)) * inertia, vel.z * inertia);
            EntityVelocitySyncPacket.sendToTrackers(self);
        });
        // Cleared outside the lambda, so a stale velocity is never reused even if the capability
        // is gone by the end of the tick.
        yeetsheroes$savedVel = null;
    }
}
