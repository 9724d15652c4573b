/*
 * Makes a liquid block solid for an eligible player standing on it. When a player's collision
 * query reaches the topmost liquid block, the speedster check passes and the player is high
 * enough, the block reports a box 14/16 of a block tall instead of its vanilla shape.
 */
package me.lanvanex.yeetsheroes.mixin.speedster;

import me.lanvanex.yeetsheroes.ability.powers.SpeedsterAbilities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LiquidBlock.class)
public class FluidWalkingMixin {

    @Inject(method = "getCollisionShape", at =@At("HEAD"), cancellable = true)
    protected void falsePlatform(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext, CallbackInfoReturnable<VoxelShape> cir) {
        if (!(pContext instanceof EntityCollisionContext entityContext)) return;

        Entity entity = ((EntityCollisionContextAccessor) entityContext).yeetsheroes$getEntity();
        if (!(entity instanceof Player player)) return;

        // Only the top liquid block of a column becomes a platform, so deeper blocks keep vanilla
        // collision.
        if (!pLevel.getFluidState(pPos.above()).isEmpty()) return;

        if (!SpeedsterAbilities.isFluidWalkEligible(player, pState.getFluidState())) return;

        // The 0.125 margin matches the box top at 14/16 = 0.875. For a block at y=62 the player
        // must be at y of at least 62.875, so a player below the surface is not pushed up.
        if (player.getY() < pPos.getY() + 1.0 - 0.125) return;

        cir.setReturnValue(Block.box(0, 0, 0, 16, 14, 16));
    }
}
