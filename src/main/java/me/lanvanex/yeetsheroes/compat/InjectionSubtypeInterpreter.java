/*
 * Gives JEI a subtype key for injection item stacks, so stacks with different group IDs are listed
 * as separate entries.
 */
package me.lanvanex.yeetsheroes.compat;

import me.lanvanex.yeetsheroes.item.custom.InjectionItem;

import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.world.item.ItemStack;

public class InjectionSubtypeInterpreter implements IIngredientSubtypeInterpreter<ItemStack> {
    public static final InjectionSubtypeInterpreter INSTANCE = new InjectionSubtypeInterpreter();

    @Override
    public String apply(ItemStack itemStack, UidContext context) {
        Integer groupId = InjectionItem.getGroupId(itemStack);
        // The key is the group ID in decimal, e.g. 7 becomes "7". Stacks with no group ID all
        // share one key and stay a single entry.
        return groupId != null ? String.valueOf(groupId) : "";
    }
}
