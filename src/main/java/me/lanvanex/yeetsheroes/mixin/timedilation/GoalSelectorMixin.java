/*
 * Gates the running goals of a Mob's GoalSelector by its slow factor. The owner has to be set
 * through yeetsheroes$setOwner; until then, and on the client, goals tick normally. At the head of
 * tickRunningGoals, the factor is added to an accumulator. The call runs when the total reaches 1,
 * keeping the excess, and is cancelled otherwise, so goals run on about a factor share of ticks.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.IGoalSelectorOwnerConnector;
import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GoalSelector.class)
public class GoalSelectorMixin implements IGoalSelectorOwnerConnector {
    /**
     * Null until set through the connector interface; with no owner, slowGoals never gates.
     */
    @Unique
    private Mob yeetsheroes$owner = null;
    @Unique
    private float yeetsheroes$remainder = 0;

    @Override
    public void yeetsheroes$setOwner(Mob mob) {
        yeetsheroes$owner = mob;
    }

    @Inject(method = "tickRunningGoals", at = @At(value = "HEAD"), cancellable = true)
    public void slowGoals(boolean pTickAllRunning, CallbackInfo ci) {
        if(yeetsheroes$owner == null)
            return;
        if(yeetsheroes$owner.level().isClientSide())
            return;
        yeetsheroes$owner.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            ITimeDilation dilation = cap;
            float factor = dilation.getSlowFactor();
            if(factor >= 1) {
                yeetsheroes$remainder = 0f;
                return;
            }
            // With factor 0.3, the totals go 0.3, 0.6, 0.9 (these three calls are cancelled), then
            // 1.2, which runs and leaves 0.2. That is about one run every 3.3 ticks.
            yeetsheroes$remainder += factor;
            if(yeetsheroes$remainder >= 1) {
                yeetsheroes$remainder--;
            } else {
                ci.cancel();
            }
        });
    }
}
