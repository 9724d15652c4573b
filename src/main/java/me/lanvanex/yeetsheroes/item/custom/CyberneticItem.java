/*
 * Marks cybernetic parts as broken or whole through a boolean data component, and shows that state
 * in the tooltip. The tooltip also lists each body placement whose item tag the stack belongs to.
 */
package me.lanvanex.yeetsheroes.item.custom;

import java.util.List;

import me.lanvanex.yeetsheroes.item.ModDataComponentTypes;
import me.lanvanex.yeetsheroes.item.ModItemTags;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class CyberneticItem extends Item {
    public CyberneticItem(Properties pProperties) {
        super(pProperties);
    }

    public static boolean isBroken(ItemStack stack) {
        // A stack with no broken component returns null here, which is not TRUE, so unmarked parts
        // read as not broken.
        return stack.get(ModDataComponentTypes.BROKEN.get()) == Boolean.TRUE;
    }

    public static void setBroken(ItemStack stack, boolean broken) {
        // Writes the flag in both directions, so passing false stores an explicit false rather
        // than removing the component.
        stack.set(ModDataComponentTypes.BROKEN.get(), broken);
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        if (CyberneticItem.isBroken(pStack)) pTooltipComponents.add(Component.translatable("tooltip.yeetsheroes.broken"));
        // Each placement tag is checked on its own, so an item in both the head and torso tags
        // shows both placement lines.
        if (pStack.is(ModItemTags.CYBERNETIC_HEAD))
            pTooltipComponents.add(Component.translatable("tooltip.yeetsheroes.placement.head"));
        if (pStack.is(ModItemTags.CYBERNETIC_TORSO))
            pTooltipComponents.add(Component.translatable("tooltip.yeetsheroes.placement.torso"));
        if (pStack.is(ModItemTags.CYBERNETIC_HANDS))
            pTooltipComponents.add(Component.translatable("tooltip.yeetsheroes.placement.hands"));
        if (pStack.is(ModItemTags.CYBERNETIC_ARMS))
            pTooltipComponents.add(Component.translatable("tooltip.yeetsheroes.placement.arms"));
        if (pStack.is(ModItemTags.CYBERNETIC_LEGS))
            pTooltipComponents.add(Component.translatable("tooltip.yeetsheroes.placement.legs"));
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);
    }
}
