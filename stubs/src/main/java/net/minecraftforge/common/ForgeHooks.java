// Stand-in for Forge's ForgeHooks (Forge is not served here): only what this mod calls.
package net.minecraftforge.common;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public class ForgeHooks {
    /** Ticks the stack burns in a furnace; 0 when it is no fuel. recipeType is ignored (as for vanilla fuels). */
    public static int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        if (stack == null || stack.isEmpty()) return 0;
        Item item = stack.getItem();
        if (item == Items.LAVA_BUCKET) return 20000;
        if (item == Items.COAL || item == Items.CHARCOAL) return 1600;
        if (item == Items.BLAZE_ROD) return 2400;
        if (item == Items.STICK) return 100;
        return 0;
    }
}
