/*
 * Gives read and write access to ItemCooldowns' private tickCount field.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import net.minecraft.world.item.ItemCooldowns;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemCooldowns.class)
public interface ItemCooldownsAccessor {
    @Accessor("tickCount")
    void yeetsheroes$setTickCount(int value);

    @Accessor("tickCount")
    int yeetsheroes$getTickCount();
}
