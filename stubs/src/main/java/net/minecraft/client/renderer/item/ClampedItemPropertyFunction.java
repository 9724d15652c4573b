// Stand-in for Minecraft's ClampedItemPropertyFunction (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer.item;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

// An item model property whose value is kept within 0..1.
@FunctionalInterface
public interface ClampedItemPropertyFunction extends ItemPropertyFunction {
    /**
     * Nothing clamps this here; Minecraft's default call() clamps it to 0..1.
     */
    float unclampedCall(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed);
}
