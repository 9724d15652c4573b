package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;
import me.lanvanex.yeetsheroes.network.packets.EntityVelocitySyncPacket;

import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ThrowableProjectile.class, priority = 1100)
public abstract class ThrowableProjectileMixin {

    /**
     * The unscaled velocity from the head of the tick. It is only set on the server and is null
     * between ticks.
     */
    @Unique
    private Vec3 yeetsheroes$savedVel = null;

    /**
     * Swap out the delta movement of the thrown projectile with a delta movement scaled by the time dilation factor
     * such that the projectiles move slower.
     *
     * @param ci Info object passed by Mixin
     */
    @Inject(method = "tick", at = @At("HEAD"))
    public void preTick(CallbackInfo ci) {
        ThrowableProjectile self = (ThrowableProjectile)(Object)this;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(dilation -> {
            float factor = dilation.getSlowFactor();

            if (factor >= 1f) return;

            if (!self.level().isClientSide()) yeetsheroes$savedVel = self.getDeltaMovement();

            // The tick moves the projectile by this scaled velocity, so it covers factor of its
            // normal distance.
            self.setDeltaMovement(self.getDeltaMovement().scale(factor));

        });
    }

    /**
     * Swap back the saved delta movement with drag and scaled gravity applied, and sync it to tracking clients.
     *
     * @param ci Info object passed by Mixin
     */
    @Inject(method = "tick", at = @At("RETURN"))
    public void postTick(CallbackInfo ci) {
        ThrowableProjectile self = (ThrowableProjectile)(Object)this;

        if (self.level().isClientSide()) return;

        // Nothing was saved for this tick, so the velocity computed by the tick stands.
        if (yeetsheroes$savedVel == null) return;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(dilation -> {
            float factor = dilation.getSlowFactor();

            if (factor >= 1f) return;

            Vec3 vel = yeetsheroes$savedVel;
            float inertia = self.isInWater() ? 0.8f : 0.99f;

            // Rebuilds the velocity from the unscaled one and replaces what the tick derived from
            // the scaled one. Gravity is scaled by factor, with 0.8 inertia in water and 0.99
            // otherwise. Example: y 0.5, gravity 0.03, factor 0.5 in air gives (0.5 - 0.015) *
            // 0.99 = 0.48015.
            self.setDeltaMovement(vel.x * inertia, (vel.y - (self.getGravity() * factor)) * inertia, vel.z * inertia);

            // Clients receive the rebuilt velocity.
            EntityVelocitySyncPacket.sendToTrackers(self);
        });

        // Cleared on every server tick, even if dilation ended mid-tick, so a stale velocity is
        // never reused.
        yeetsheroes$savedVel = null;
    }

}
