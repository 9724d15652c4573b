/*
 * On the client, slows the arm-swing animation of living entities under time dilation. preSwing
 * stores attackAnim and swingTime before vanilla's updateSwingTime runs. postSwing discards
 * vanilla's swing progress and advances swingTime from the stored value by the whole steps in an
 * accumulator fed by the slow factor. It ends the swing once the swing duration is reached and
 * recomputes attackAnim. The stored values act as a handoff between the two hooks and are reset to
 * -1 every time postSwing reads them.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityClientMixin {
    @Shadow public float attackAnim;
    @Shadow public float oAttackAnim;
    @Shadow public int swingTime;
    @Shadow public boolean swinging;
    @Shadow protected abstract int getCurrentSwingDuration();

    @Unique
    private float yeetsheroes$swingAccumulator = 0;
    /**
     * -1 marks that preSwing stored nothing this tick.
     */
    @Unique
    private float yeetsheroes$savedAttackAnim = -1f;
    @Unique
    private int yeetsheroes$savedSwingTime = -1;

    @Inject(method = "updateSwingTime", at = @At("HEAD"))
    protected void preSwing(CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;
        if(!self.level().isClientSide())
            return;
        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            ITimeDilation dilation = cap;
            if(dilation.getSlowFactor() < 1.0f) {
                yeetsheroes$savedAttackAnim = attackAnim;
                yeetsheroes$savedSwingTime = swingTime;
            }
        });
    }

    @Inject(method = "updateSwingTime", at = @At("RETURN"))
    protected void postSwing(CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;
        if(!self.level().isClientSide())
            return;
        // Nothing was stored: no capability, or a factor of 1 or more at the head of the update.
        if(yeetsheroes$savedSwingTime < 0)
            return;
        float savedAnim = yeetsheroes$savedAttackAnim;
        int savedSwing = yeetsheroes$savedSwingTime;
        // The stored values are cleared before the capability check, so they are never reused on a
        // later tick.
        yeetsheroes$savedAttackAnim = -1f;
        yeetsheroes$savedSwingTime = -1;
        self.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            ITimeDilation dilation = cap;
            float factor = dilation.getSlowFactor();
            if(factor >= 1) {
                yeetsheroes$swingAccumulator = 0;
                return;
            }

            int duration = getCurrentSwingDuration();
            // swinging is read after vanilla's update. If it is false here, vanilla's state is
            // kept and the accumulator is cleared.
            if (!swinging) {
                yeetsheroes$swingAccumulator = 0;
                return;
            }

            // With factor 0.5, stored swingTime 2 and duration 6, one tick adds 0 steps (swingTime
            // stays 2). The next adds 1 step, giving swingTime 3 and attackAnim 3/6 = 0.5.
            yeetsheroes$swingAccumulator += factor;
            int steps = (int) yeetsheroes$swingAccumulator;
            yeetsheroes$swingAccumulator -= steps;

            int newSwingTime = savedSwing + steps;

            // Reaching the duration ends the swing the same way, resetting swingTime and the
            // accumulator.
            if (newSwingTime >= duration) {
                swingTime = 0;
                swinging = false;
                yeetsheroes$swingAccumulator = 0f;
            } else {
                swingTime = newSwingTime;
            }

            // The pre-update animation value becomes the previous frame's value, so rendering
            // interpolates between the stored and the slowed progress.
            oAttackAnim = savedAnim;
            attackAnim = (float)swingTime / duration;
        });
    }
}
