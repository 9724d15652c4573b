/*
 * Lets a passive-ability lookup override redstone output at any block. Both the weak and the
 * direct signal queries first ask for a custom signal at the queried position. A positive value is
 * returned in place of vanilla's result.
 */
package me.lanvanex.yeetsheroes.mixin;

import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.class)
public abstract class SignalMixin {

    @Inject(method = "getSignal", at = @At("HEAD"), cancellable = true)
    private void onGetSignal(BlockState pState, BlockGetter pLevel, BlockPos pPos, Direction pDirection, CallbackInfoReturnable<Integer> cir) {
        // Only Level instances are checked, so queries made through other BlockGetter views keep
        // vanilla behaviour. Block state and direction are ignored, so one value applies to every
        // side.
        if (pLevel instanceof Level level) {
            int customSignal = PassiveAbilityManager.getCustomSignal(level, pPos);
            if (customSignal > 0) {
                cir.setReturnValue(customSignal);
            }
        }
    }

    @Inject(method = "getDirectSignal", at = @At("HEAD"), cancellable = true)
    private void onGetDirectSignal(BlockState pState, BlockGetter pLevel, BlockPos pPos, Direction pDirection, CallbackInfoReturnable<Integer> cir) {
        if (pLevel instanceof Level level) {
            int customSignal = PassiveAbilityManager.getCustomSignal(level, pPos);
            // Same rule as the weak signal: a positive custom value wins even when it is lower
            // than vanilla's.
            if (customSignal > 0) {
                cir.setReturnValue(customSignal);
            }
        }
    }
}
