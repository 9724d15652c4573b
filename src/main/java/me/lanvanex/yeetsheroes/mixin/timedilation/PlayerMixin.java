/*
 * Slows a player's motion under time dilation on the server and on the client that controls the
 * player. The jumpFromGround hook scales the upward jump velocity. The travel HEAD hook blends the
 * current velocity from the velocity remembered last time, scaling only the change by the slow
 * factor. The travel RETURN hook corrects vertical drag and records the velocity for the next
 * tick. The expected-velocity fields and lastFactorY carry state between these hooks, and they are
 * cleared to null whenever the factor is at least 1.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin {

    /**
     * After travel, vertical velocity is multiplied by this value raised to (factor - 1). A value
     * that travel already multiplied by 0.98 then ends up multiplied by 0.98^factor.
     */
    @Unique
    private static final double YEETSHEROES$AIR_DRAG = 0.98;
    /**
     * A post-travel vertical velocity within 0.0001 of this value is replaced by this value times
     * the factor.
     */
    @Unique
    private static final float YEETSHEROES$WATER_TENSION = 0.3f;

    /**
     * Null means there is no baseline yet, so the axis helpers scale the whole raw value instead
     * of blending from this one.
     */
    @Unique
    private Double yeetsheroes$expectedVelX = null;
    @Unique
    private Double yeetsheroes$expectedVelY = null;
    @Unique
    private Double yeetsheroes$expectedVelZ = null;

    /**
     * Holds the factor in force when expectedVelY was stored, so that expectedVelY can be rescaled
     * when the factor changes.
     */
    @Unique
    private Float yeetsheroes$lastFactorY = null;

    @Unique
    private static boolean yeetsheroes$isLocalOrServerPlayer(Player self) {
        // Server copies always qualify. On a client, only the locally controlled player qualifies,
        // so copies of other players are left unchanged.
        return !self.level().isClientSide()
                || self.isControlledByLocalInstance();
    }

    @Unique
    private static double yeetsheroes$factorYAxis(double actual, Double expected, float factor) {
        // With no baseline, the whole value is scaled: an actual of 0.4 with a factor of 0.5 gives
        // 0.2.
        if (expected == null) return actual * factor;

        // An actual of exactly zero does not pull a small expectation (under 0.02) toward zero;
        // the expectation is kept.
        if (actual == 0.0 && Math.abs(expected) < 0.02) {
            return expected;
        }

        double diff = actual - expected;

        // Only the change since the last tick is scaled. With expected 0.2, actual 0.12 and factor
        // 0.5, the difference is -0.08, so the result is 0.16. Differences of 0.00001 or less snap
        // to the expected value.
        return Math.abs(diff) > 0.00001 ? expected + diff * factor : expected;
    }

    @Unique
    private static double yeetsheroes$factorXZAxis(double actual, Double expected, float factor) {
        if (expected == null) return actual * factor;

        double diff = actual - expected;

        return Math.abs(diff) > 0.00001 ? expected + diff * factor : expected;
    }

    /**
     * Scale the player's jumping force by the time dilation factor. This is done by multiplying the y component of the
     * player's delta motion as the player jumps.
     *
     * @param ci Info object passed by Mixin
     */
    @Inject(method = "jumpFromGround", at = @At("RETURN"))
    public void scaleJump(CallbackInfo ci) {
        Player self = (Player)(Object)this;

        if (!yeetsheroes$isLocalOrServerPlayer(self)) return;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(dilation -> {
            float factor = dilation.getSlowFactor();

            // A factor of at least 1 means no slowdown, so the jump is left as it is.
            if (factor >= 1f) return;

            Vec3 dMov = self.getDeltaMovement();

            double scaledY = dMov.y * factor;

            self.setDeltaMovement(dMov.x, scaledY, dMov.z);

            // Stores the scaled jump velocity as the baseline, so preTravel blends from it instead
            // of scaling it a second time.
            yeetsheroes$expectedVelY = scaledY;
        });
    }

    /**
     * Slow the player's movement by scaling the change from the expected velocity by the slowFactor. Vertical motion
     * is left alone while the player rests on the ground.
     *
     * @param ci Info object passed by Mixin
     */
    @Inject(method = "travel", at = @At("HEAD"))
    public void preTravel(CallbackInfo ci) {

        Player self = (Player)(Object)this;

        if (!yeetsheroes$isLocalOrServerPlayer(self)) return;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(dilation -> {
            float factor = dilation.getSlowFactor();

            if (factor >= 1f) {
                yeetsheroes$expectedVelX = null;
                yeetsheroes$expectedVelY = null;
                yeetsheroes$expectedVelZ = null;
                yeetsheroes$lastFactorY = null;
                return;
            }

            Vec3 dMov = self.getDeltaMovement();

            // If the factor changed, the stored vertical velocity is rescaled to the new factor.
            // For example, 0.2 stored at factor 0.5 becomes 0.2 × 0.25 / 0.5 = 0.1 at factor 0.25.
            if (yeetsheroes$expectedVelY != null && yeetsheroes$lastFactorY != null && yeetsheroes$lastFactorY != factor) {
                yeetsheroes$expectedVelY = yeetsheroes$expectedVelY * ((double) factor / yeetsheroes$lastFactorY);
            }
            yeetsheroes$lastFactorY = factor;

            // A vertical speed above 0.02 is treated as airborne even while onGround reports true,
            // as on the first tick of a jump.
            boolean justLaunched = Math.abs(dMov.y) > 0.02;

            double newY;
            if (!self.onGround() || justLaunched) {
                newY = yeetsheroes$factorYAxis(dMov.y, yeetsheroes$expectedVelY, factor);
                yeetsheroes$expectedVelY = newY;
            } else {
                // While resting on the ground, the vertical state is cleared so the next time in
                // the air starts with no baseline.
                yeetsheroes$expectedVelY = null;
                yeetsheroes$lastFactorY = null;
                newY = dMov.y;
            }
            double newX = yeetsheroes$factorXZAxis(dMov.x, yeetsheroes$expectedVelX, factor);
            double newZ = yeetsheroes$factorXZAxis(dMov.z, yeetsheroes$expectedVelZ, factor);
            yeetsheroes$expectedVelX = newX;
            yeetsheroes$expectedVelZ = newZ;

            self.setDeltaMovement(newX, newY, newZ);
        });
    }

    /**
     * Adjust the vertical motion left after travelling for drag and water tension under the slowFactor, and remember
     * the resulting velocity for the next tick.
     *
     * @param ci Info object passed by Mixin
     */
    @Inject(method = "travel", at = @At("RETURN"))
    public void postTravel(CallbackInfo ci) {

        Player self = (Player)(Object)this;

        if (!yeetsheroes$isLocalOrServerPlayer(self)) return;

        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(dilation -> {
            float factor = dilation.getSlowFactor();

            if (factor >= 1f) {
                yeetsheroes$expectedVelX = null;
                yeetsheroes$expectedVelY = null;
                yeetsheroes$expectedVelZ = null;
                yeetsheroes$lastFactorY = null;
                return;
            }

            Vec3 dMov = self.getDeltaMovement();

            double finalY;
            // Uses the same 0.02 threshold as preTravel for resting on the ground.
            if (self.onGround() && Math.abs(dMov.y) < 0.02) {
                yeetsheroes$expectedVelY = null;
                yeetsheroes$lastFactorY = null;
                finalY = dMov.y;
            } else {
                if (Math.abs(dMov.y - YEETSHEROES$WATER_TENSION) < 0.0001) {
                    finalY = YEETSHEROES$WATER_TENSION * factor;
                    yeetsheroes$expectedVelY = finalY;
                } else {
                    // With factor 0.5, the multiplier is 0.98^-0.5 ≈ 1.0102, which partly undoes
                    // the drag for this tick.
                    finalY = dMov.y * Math.pow(YEETSHEROES$AIR_DRAG, factor - 1.0);
                    yeetsheroes$expectedVelY = finalY;
                }
            }
            // The horizontal baselines become the raw post-travel values, so the next preTravel
            // scales only the change from them.
            yeetsheroes$expectedVelX = dMov.x;
            yeetsheroes$expectedVelZ = dMov.z;

            self.setDeltaMovement(dMov.x, finalY, dMov.z);
        });
    }

}
