/*
 * Lists the fixed stacks for the crude armor rack: 12 leather, 37 iron-copper-magnesium alloy and
 * one palladium arc reactor in. The outputs are the four MARK_I armor pieces (helmet, chestplate,
 * leggings and boots), one of each. Every getter builds a new stack per call.
 */
package me.lanvanex.yeetsheroes.recipe;

import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CrudeArmorRackRecipe {
        public ItemStack getLeatherInput() {
        return new ItemStack(Items.LEATHER, 12);
    }
    public ItemStack getAlloyInput() {
        return new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), 37);
    }
    public ItemStack getArcReactorInput() {
        return new ItemStack(ModItems.PALLADIUM_ARC_REACTOR_MARK_I.get(), 1);
    }
    public ItemStack getHelmetOutput() {
        return new ItemStack(ModItems.IRON_MAN_MARK_I_HELMET.get());
    }
    public ItemStack getChestplateOutput() {
        return new ItemStack(ModItems.IRON_MAN_MARK_I_CHESTPLATE.get());
    }
    public ItemStack getLeggingsOutput() {
        return new ItemStack(ModItems.IRON_MAN_MARK_I_LEGGINGS.get());
    }
    public ItemStack getBootsOutput() {
        return new ItemStack(ModItems.IRON_MAN_MARK_I_BOOTS.get());
    }
}
