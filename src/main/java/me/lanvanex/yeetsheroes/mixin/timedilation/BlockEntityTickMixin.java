/*
 * Redirects each block-entity tick call in Level.tickBlockEntities, so block entities in slowed
 * areas tick only on some calls. The slow factor at each position is added to a per-position
 * accumulator, and the real tick runs each time the total reaches 1.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import java.util.HashMap;
import java.util.Map;

import me.lanvanex.yeetsheroes.ability.powers.SpeedsterAbilities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.TickingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = Level.class)
public abstract class BlockEntityTickMixin {
    /**
     * One map per Level, keyed by block position. An entry is removed once its position is no
     * longer slowed.
     */
    @Unique
    private Map<BlockPos, Float> yeetsheroes$beAccum = new HashMap<>();

    @Redirect(method = "tickBlockEntities", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/entity/TickingBlockEntity;tick()V"))
    protected void blockEntityTick(TickingBlockEntity ticker) {
        final var pos = ticker.getPos();
        Level level = (Level)(Object)this;
        final var factor = SpeedsterAbilities.getSlowFactorAt(level, pos);
        if (factor >= 1f) {
            yeetsheroes$beAccum.remove(pos);
            ticker.tick();
        } else {
            // With factor 0.4, the totals go 0.4, 0.8, 1.2 (tick, leaving 0.2), 0.6, 1.0 (tick,
            // leaving 0.0). That is two real ticks every five calls, and a factor of 0 never
            // ticks.
            float accum = yeetsheroes$beAccum.getOrDefault(pos, 0f) + factor;
            if (accum >= 1f) {
                yeetsheroes$beAccum.put(pos, accum - 1f);
                ticker.tick();
            } else {
                yeetsheroes$beAccum.put(pos, accum);
            }
        }
    }
}
