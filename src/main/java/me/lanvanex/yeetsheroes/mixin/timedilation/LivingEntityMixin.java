/*
 * Slows living entities inside a time-dilation field by hooking LivingEntity's tick, hurt, travel,
 * its gravity lookup and jumpFromGround. For slowed non-player mobs on the server, preTick saves
 * and pre-scales velocity, trackJump flags a jump, and postTick rebuilds velocity from the saved
 * value and sends it to tracking clients. On the server postTick also adds whole ticks back to
 * fire, invulnerability, air, item use and effect timers, and takes them off the freeze counter,
 * carrying fractions in per-entity float accumulators. Players get scaled travel input and gravity
 * instead. The hurt hooks let slowed attackers break through stretched invulnerability.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import java.util.HashMap;
import java.util.Map;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;
import me.lanvanex.yeetsheroes.network.packets.EntityVelocitySyncPacket;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Shadowed so postTick can add ticks back to the countdown of the item currently being used.
     */
    @Shadow protected int useItemRemaining;

    /**
     * Written by preTick only for slowed non-player mobs on the server, and read and cleared by
     * postTick; null there means the velocity rebuild is skipped.
     */
    @Unique private Vec3 yeetsheroes$savedVelocity = null;
    /**
     * Set during the tick by trackJump so postTick builds on the jump's fresh vertical velocity
     * instead of the saved one; cleared at the start of every postTick.
     */
    @Unique private boolean yeetsheroes$jumpedThisTick = false;

    // Remainder accumulators for effects that advance by integer steps but should progress by
    // exactly their in-universe rate (accumulate fractional time, apply whole ticks).
    @Unique private float yeetsheroes$fireTickRemainder = 0.0F;
    @Unique private float yeetsheroes$hurtTimeRemainder = 0.0F;
    @Unique private float yeetsheroes$frozenTickRemainder = 0.0F;
    @Unique private float yeetsheroes$airSupplyRemainder = 0.0F;
    @Unique private float yeetsheroes$useItemRemainder = 0.0F;
    /**
     * Keyed by the effect's registered name, so each active effect keeps its own fraction; entries
     * are dropped only when the factor reaches 1, not when an effect ends.
     */
    @Unique private Map<String, Float> yeetsheroes$effectRemainders = new HashMap<>();

    /**
     * Base invulnerability in ticks; hurt divides it by the attacker's factor, e.g. factor 0.5
     * requires ceil(10 / 0.5) = 20 ticks since the last landed hit.
     */
    @Unique private static final int YEETSHEROES$INVULNERABLE_THRESHOLD = 10;

    /** Game time of the last hit this living entity actually took. Seeded negative so the first
     * slowed swing lands immediately. */
    @Unique private long yeetsheroes$lastHitGameTime = -1000L;

    @Unique
    private static boolean yeetsheroes$isFlying(LivingEntity entity) {
        // Flying mobs skip the pre-tick scaling in preTick and instead get a single scaling of
        // their velocity after the tick.
        return entity instanceof FlyingMob || entity.hasEffect(MobEffects.LEVITATION);
    }

    @Unique
    private static boolean yeetsheroes$isSwimmingProperly(LivingEntity entity) {
        // Being in water is required in every case; the mob must also either use a smooth-swimming
        // move control or be a WaterAnimal.
        return (entity instanceof Mob mob && mob.getMoveControl() instanceof SmoothSwimmingMoveControl || entity instanceof WaterAnimal) && entity.isInWater();
    }

    /**
     * True for players on the server and for the locally controlled player on the client.
     */
    @Unique
    private static boolean yeetsheroes$isLocalOrServerPlayer(LivingEntity self) {
        if (self instanceof Player player){
            return !self.level().isClientSide() || player.isControlledByLocalInstance();
        }
        return false;
    }

    @Inject(method = "tick", at = @At("HEAD"))
    public void preTick(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.level().isClientSide()) return;
        // Players are not handled here
        if (self instanceof Player) return;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            float factor = cap.getSlowFactor();
            // Not slowed
            if (factor >= 1.0F) return;
            yeetsheroes$savedVelocity = self.getDeltaMovement();
            // Ground and falling mobs move this tick with factor times their velocity, e.g. factor
            // 0.5 turns a y of -0.4 into -0.2; postTick later restores the stored magnitude.
            if (!yeetsheroes$isFlying(self) && !yeetsheroes$isSwimmingProperly(self)) {
                // Scale down output to maintain falling duration
                self.setDeltaMovement(yeetsheroes$savedVelocity.scale(factor));
            }
        });
    }

    /**
     * While {@code invulnerableTime} is above the base threshold, a direct melee hit clears it
     * only once enough game time has passed for the attacker's slowed swing, i.e. the threshold
     * divided by the attacker's slow factor.
     */
    @Inject(method = "hurt", at = @At("HEAD"))
    public void bypassStretchedIFrames(DamageSource pSource, float pAmount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.level().isClientSide()) return;
        // Only while more than the threshold remains does the check run; lower values are left to
        // vanilla handling.
        if (self.invulnerableTime > YEETSHEROES$INVULNERABLE_THRESHOLD) {
            Float attackerFactor = yeetsheroes$directMeleeAttackerFactor(pSource);
            if (attackerFactor == null) return; // not a direct melee hit from a living attacker
            // The negative seed makes the first elapsed value large enough to pass any realistic
            // requirement.
            long elapsedTicks = self.level().getGameTime() - yeetsheroes$lastHitGameTime;
            // Clamp the double to Integer.MAX_VALUE before narrowing; tiny slow factors
            // produce very large requirements.
            int requiredTicks = (int) Math.min(Integer.MAX_VALUE,
                    Math.ceil(YEETSHEROES$INVULNERABLE_THRESHOLD / (double) attackerFactor));
            if (elapsedTicks >= requiredTicks) {
                self.invulnerableTime = 0;
            }
        }
    }

    /** Record the game time of a hit that actually landed. */
    @Inject(method = "hurt", at = @At("RETURN"))
    public void recordHitTime(DamageSource pSource, float pAmount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.level().isClientSide()) return;
        // Only calls that returned true count as landed, so absorbed or rejected attempts don't
        // restart the attacker's wait.
        if (!cir.getReturnValueZ()) return;
        yeetsheroes$lastHitGameTime = self.level().getGameTime();
    }

    @Unique
    private static Float yeetsheroes$directMeleeAttackerFactor(DamageSource source) {
        Entity direct = source.getDirectEntity();
        Entity attacker = source.getEntity();
        // Projectiles and other indirect damage have a direct entity that differs from the source
        // entity and yield null; a living attacker without the capability counts as factor 1.
        if (!(direct instanceof LivingEntity livingAttacker) || direct != attacker) return null;
        return livingAttacker.getCapability(ITimeDilation.Provider.CAPABILITY)
                .map(ITimeDilation::getSlowFactor).orElse(1.0F);
    }

    @ModifyVariable(method = "travel", at = @At("HEAD"), argsOnly = true)
    public Vec3 scaleTravelInput(Vec3 pTravelVector) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Player player) {
            // On the client only the locally controlled player is scaled.
            if (self.level().isClientSide() && !player.isControlledByLocalInstance()) {
                return pTravelVector;
            }
        } else if (self.level().isClientSide()) {
            return pTravelVector;
        }

        // Scaling the input reduces how hard the entity accelerates from its own steering, e.g.
        // factor 0.25 gives a quarter of the input; factors of 1 or more pass the vector through.
        return self.getCapability(ITimeDilation.Provider.CAPABILITY).map(cap -> {
            float factor = cap.getSlowFactor();
            return factor >= 1.0F ? pTravelVector : pTravelVector.scale(factor);
        }).orElse(pTravelVector);
    }

    @Redirect(
            method = "travel",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;getGravity()D"
            )
    )
    @SuppressWarnings("unused")
    public final double scaleGravity(LivingEntity self) {
        // This replaces only the getGravity call inside travel; the getGravity call in postTick
        // still sees the unscaled value.
        double gravity = self.getGravity();

        // Only players on the server and the local player on the client get scaled gravity.
        if (!yeetsheroes$isLocalOrServerPlayer(self)) return gravity;

        return self.getCapability(ITimeDilation.Provider.CAPABILITY).map(cap -> {
            float factor = cap.getSlowFactor();

            // Gravity is scaled by the square of the slow factor.
            return factor >= 1 ? gravity : gravity * (factor * factor);
        }).orElse(gravity);
    }

    @Inject(method = "jumpFromGround", at = @At(value = "RETURN"))
    public void trackJump(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;

        // Not tracked for players
        if (self instanceof Player )
            return;

        if (self.level().isClientSide())
            return;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            // The flag is only set for a server-side non-player that is slowed, matching the mobs
            // whose velocity postTick rebuilds.
            if (cap.getSlowFactor() < 1.0F) {
                yeetsheroes$jumpedThisTick = true;
            }
        });
    }

    @Inject(method = "tick", at = @At("RETURN"))
    public void postTick(CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;

        // On the client only the locally controlled player is handled.
        var isClientSide = self.level().isClientSide();
        var isLocalPlayer = self instanceof Player player && player.isControlledByLocalInstance();
        if (isClientSide && !isLocalPlayer)
            return;

        // Both per-tick fields are read and cleared before the capability check, so a stale
        // velocity or jump flag never carries into the next tick, even when the capability is
        // absent or the factor is 1.
        var jumpedThisTick =  yeetsheroes$jumpedThisTick;
        yeetsheroes$jumpedThisTick = false;
        var savedVelocity = yeetsheroes$savedVelocity;
        yeetsheroes$savedVelocity = null;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            float factor = cap.getSlowFactor();

            // Reset all accumulators when not slowed
            if (factor >= 1.0F) {
                yeetsheroes$fireTickRemainder = 0.0F;
                yeetsheroes$hurtTimeRemainder = 0.0F;
                yeetsheroes$frozenTickRemainder = 0.0F;
                yeetsheroes$airSupplyRemainder = 0.0F;
                yeetsheroes$useItemRemainder = 0.0F;
                yeetsheroes$effectRemainders.clear();
                return;
            }

            if (isClientSide) {
                // On the client only the item use progress is compensated.
                if (self.isUsingItem()) {
                    // Adding back 1 - factor per tick makes the countdown advance at the factor's
                    // rate: with 0.25 the remainder goes 0.75, 1.5, 1.25, 1.0, restoring 0, 1, 1,
                    // 1, so one tick of use passes every four ticks.
                    yeetsheroes$useItemRemainder += 1.0F - factor;
                    int restore = (int) yeetsheroes$useItemRemainder;
                    yeetsheroes$useItemRemainder -= restore;
                    useItemRemaining += restore;
                } else {
                    yeetsheroes$useItemRemainder = 0.0F;
                }
                return;
            }

            Vec3 savedVel = savedVelocity;
            // Players and mobs that weren't slowed at preTick have no saved velocity and skip the
            // rebuild.
            if (!(self instanceof Player) && savedVel != null) {
                Vec3 dMov =  self.getDeltaMovement();
                if (yeetsheroes$isFlying(self) || yeetsheroes$isSwimmingProperly(self)) {
                    // These mobs weren't pre-scaled, so the velocity the tick produced is scaled
                    // once here.
                    self.setDeltaMovement(dMov.scale(factor));
                }
                else {
                    if (self.isInFluidType()) {
                        // Vertical speed blends the new value with the saved one, e.g. factor 0.5,
                        // new y -0.1 and saved y 0.2 gives -0.05 + 0.1 = 0.05.
                        self.setDeltaMovement(new Vec3(
                                dMov.x * factor,
                                dMov.y * factor + savedVel.y * (1.0F - factor),
                                dMov.z * factor
                        ));
                    }
                    else {
                        // After a jump the new vertical velocity is the base, otherwise the saved one
                        Vec3 base = jumpedThisTick ? dMov : savedVel;
                        // Dividing the horizontal parts by factor restores the momentum preTick
                        // scaled down, so it isn't lost across ticks; vertical takes base y minus
                        // gravity times factor, e.g. saved y -0.4 at factor 0.5 gives -0.4 - 0.5 *
                        // gravity.
                        self.setDeltaMovement(new Vec3(
                                dMov.x / factor,
                                base.y - self.getGravity() * factor,
                                dMov.z / factor
                        ));
                    }
                }

                // Tracking clients return early from postTick for mobs, so they only see the
                // rebuilt velocity through this packet.
                EntityVelocitySyncPacket.sendToTrackers(self);
            }

            // Fire ticks
            int fireTicks = self.getRemainingFireTicks();
            // Whole ticks added back make the burn last about 1 / factor times as long; the
            // remainder resets once the entity stops burning.
            if (fireTicks > 0) {
                yeetsheroes$fireTickRemainder += (1.0F - factor);
                int restore = (int) yeetsheroes$fireTickRemainder;
                yeetsheroes$fireTickRemainder -= restore;
                self.setRemainingFireTicks(fireTicks + restore);
            } else {
                yeetsheroes$fireTickRemainder = 0.0F;
            }

            // Invulnerable ticks
            if (self.invulnerableTime > 0) {
                yeetsheroes$hurtTimeRemainder += (1.0F - factor);
                int restore = (int) yeetsheroes$hurtTimeRemainder;
                yeetsheroes$hurtTimeRemainder -= restore;
                // This rollback can keep invulnerableTime above the threshold for longer, which is
                // what bypassStretchedIFrames checks against.
                self.invulnerableTime += restore;
            } else {
                yeetsheroes$hurtTimeRemainder = 0.0F;
            }

            // Frozen ticks
            int frozenTicks = self.getTicksFrozen();
            if (frozenTicks > 0) {
                yeetsheroes$frozenTickRemainder += (1.0F - factor);
                int counteract = (int) yeetsheroes$frozenTickRemainder;
                yeetsheroes$frozenTickRemainder -= counteract;
                // The freeze counter is lowered instead of raised so freezing builds up more
                // slowly; the clamp stops it from going below 0.
                self.setTicksFrozen(Math.max(0, frozenTicks - counteract));
            } else {
                yeetsheroes$frozenTickRemainder = 0.0F;
            }

            // Air supply, applied only while underwater.
            if (self.isUnderWater()) {
                int air = self.getAirSupply();
                // Air is only topped up while below the maximum; the remainder is kept as long as
                // the entity stays underwater.
                if (air < self.getMaxAirSupply()) {
                    yeetsheroes$airSupplyRemainder += (1.0F - factor);
                    int restore = (int) yeetsheroes$airSupplyRemainder;
                    yeetsheroes$airSupplyRemainder -= restore;
                    self.setAirSupply(air + restore);
                }
            } else {
                yeetsheroes$airSupplyRemainder = 0.0F;
            }

            // Item use progress
            if (self.isUsingItem()) {
                yeetsheroes$useItemRemainder += (1.0F - factor);
                int restore = (int) yeetsheroes$useItemRemainder;
                yeetsheroes$useItemRemainder -= restore;
                useItemRemaining += restore;
            } else {
                yeetsheroes$useItemRemainder = 0.0F;
            }

            // Potion effect durations
            for (MobEffectInstance effect : self.getActiveEffects()) {
                // Zero or negative durations are skipped and never extended.
                if (effect.getDuration() <= 0) continue;
                // merge starts an effect's remainder at 1 - factor or adds it to the stored one;
                // the whole part goes to the duration and the fraction is stored back.
                yeetsheroes$effectRemainders.merge(effect.getEffect().getRegisteredName(), 1.0F - factor, Float::sum);
                float remainder = yeetsheroes$effectRemainders.get(effect.getEffect().getRegisteredName());
                int restore = (int) remainder;
                yeetsheroes$effectRemainders.put(effect.getEffect().getRegisteredName(), remainder - restore);
                ((MobEffectDurationAccessor) effect).yeetsheroes$setDuration(effect.getDuration() + restore);
            }
        });
    }
}
