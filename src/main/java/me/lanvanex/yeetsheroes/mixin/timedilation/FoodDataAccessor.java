/*
 * Gives read and write access to FoodData's private tickTimer, so FoodDataMixin can roll it back.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FoodData.class)
public interface FoodDataAccessor {
    @Accessor("tickTimer")
    void yeetsheroes$setTickTimer(int value);

    @Accessor("tickTimer")
    int yeetsheroes$getTickTimer();
}
