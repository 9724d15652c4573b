/*
 * Supplies the fixed stacks for one crucible furnace combination: steel ingot, vibranium ingot and
 * blaze powder in, proto-adamantium ingot out. Each getter builds a new one-item stack per call.
 */
package me.lanvanex.yeetsheroes.recipe;

import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CrucibleFurnaceCatRecipe {
        public ItemStack getSteelIngot() {
        return new ItemStack(ModItems.STEEL_INGOT.get());
    }
    public ItemStack getVibraniumIngot() {
        return new ItemStack(ModItems.VIBRANIUM_INGOT.get());
    }
    public ItemStack getBlazePowder() {
        return new ItemStack(Items.BLAZE_POWDER);
    }
    public ItemStack getOutput() {
        return new ItemStack(ModItems.PROTO_ADAMANTIUM_INGOT.get());
    }
}
