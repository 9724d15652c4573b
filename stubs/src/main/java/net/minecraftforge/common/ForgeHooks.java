// Stand-in for Forge's ForgeHooks (Forge is not served here): only what this mod calls.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public class ForgeHooks {
    /** Vanilla furnace fuel values (ticks) for items found by id when they are not among the Items constants below. */
    private static final Map<String, Integer> FUEL_BY_ID = Map.ofEntries(
            Map.entry("minecraft:coal_block", 16000),
            Map.entry("minecraft:dried_kelp_block", 4001),
            Map.entry("minecraft:oak_planks", 300),
            Map.entry("minecraft:oak_log", 300),
            Map.entry("minecraft:bamboo", 50),
            Map.entry("minecraft:wooden_pickaxe", 200),
            Map.entry("minecraft:bowl", 100));

    /** Ticks the stack burns in a furnace; 0 when it is no fuel. recipeType is ignored (as for vanilla fuels). */
    public static int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        if (stack == null || stack.isEmpty()) return 0;
        Item item = stack.getItem();
        if (item == Items.LAVA_BUCKET) return 20000;
        if (item == Items.COAL || item == Items.CHARCOAL) return 1600;
        if (item == Items.BLAZE_ROD) return 2400;
        if (item == Items.STICK) return 100;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id == null ? 0 : FUEL_BY_ID.getOrDefault(id.toString(), 0);
    }
}
