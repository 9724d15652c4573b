/*
 * Hooks the end of every Mob constructor to hand the mob to both its goal selector and its target
 * selector through IGoalSelectorOwnerConnector. This gives selector-side code access to the mob
 * that owns it. Injecting at RETURN means both selector fields have already been assigned by the
 * constructor when the owner is set.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.IGoalSelectorOwnerConnector;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MobGoalMixin {

    @Shadow @Final public GoalSelector goalSelector;
    @Shadow @Final public GoalSelector targetSelector;

    /**
     * Links the mob's goal and target selectors to the mob that owns them.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    protected void linkGoalSelectors(EntityType<? extends Mob> pEntityType, Level pLevel, CallbackInfo ci) {
        Mob self = (Mob) (Object) this;
        ((IGoalSelectorOwnerConnector) goalSelector).yeetsheroes$setOwner(self);
        ((IGoalSelectorOwnerConnector) targetSelector).yeetsheroes$setOwner(self);
    }
}
