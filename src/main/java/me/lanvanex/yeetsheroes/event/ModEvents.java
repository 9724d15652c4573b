package me.lanvanex.yeetsheroes.event;

import java.util.function.Predicate;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {

    // Utility method to check if a player is holding a specific type of item with the allowed items
    private static boolean isHoldingRelevantItem(LivingEntity entity, Predicate<ItemStack> typeRelatedItem) {
        // Check if a player is holding a valid item in either hand or have it in their armory
        ItemStack mainHand = entity.getMainHandItem();
        ItemStack offHand = entity.getOffhandItem();

        // Check main hand and off hand
        if (typeRelatedItem.test(mainHand) || typeRelatedItem.test(offHand)) {
            return true;
        }

        // Check armor slots
        for (ItemStack armor : entity.getArmorSlots()) {
            if (typeRelatedItem.test(armor)) {
                return true;
            }
        }


        return false;
    }

    // Check if the stack is a fire-related item
    private static boolean fireRelatedItems(ItemStack stack) {
        return stack.is(Items.LAVA_BUCKET) || stack.is(Items.CAMPFIRE) || stack.is(Items.TORCH);
    }

    // Check if the stack is an unstable explosive (like phosphorus)
    private static boolean unstableExplosiveRelatedItems(ItemStack stack) {
        return stack.is(ModBlocks.WHITE_PHOSPHORUS_ORE.get().asItem()) || stack.is(ModBlocks.WHITE_PHOSPHORUS_DEEPSLATE_ORE.get().asItem()) ||
                stack.is(ModItems.WHITE_PHOSPHORUS.get()) || stack.is(ModBlocks.GREEN_PHOSPHORUS_ORE.get().asItem()) ||
                stack.is(ModBlocks.GREEN_PHOSPHORUS_DEEPSLATE_ORE.get().asItem()) || stack.is(ModItems.GREEN_PHOSPHORUS.get());
    }

    // Utility to reduce an item stack's size by 10% (rounded down) plus one
    private void shrinkStack(ItemStack stack) {
        // For example, 64 items gives 6, so 7 are removed; any count from 1 to 9 gives 0, so 1 is
        // removed and a single item empties the stack.
        int reducedAmount = (int) (stack.getCount() * 0.1);
        stack.shrink(reducedAmount + 1);
    }

    @SubscribeEvent
    public static void onPlayerHoldItems(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires twice per tick (START and END) on both client and server. Acting
        // only at END on the server keeps the shrink and explosion from running twice per tick or
        // on the client.
        if (event.phase != TickEvent.Phase.END || event.player.level().isClientSide()) return;
        if (event.player instanceof Player player) {

            // An instance is needed only because shrinkStack is not static.
            ModEvents modEvents = new ModEvents();

            // Check if the player is holding any of the three fire-related items
            boolean holdingFire = modEvents.isHoldingRelevantItem(player, ModEvents::fireRelatedItems);
            boolean holdingPhosphorus = modEvents.isHoldingRelevantItem(player, ModEvents::unstableExplosiveRelatedItems);

            // If both fire and unstable explosive are detected in the player's hand/armory
            if (holdingFire && holdingPhosphorus) {
                // Find the first hand or armor slot holding the unstable explosive and reduce it
                for (ItemStack stack : player.getAllSlots()) {
                    if (!stack.isEmpty() && unstableExplosiveRelatedItems(stack)) {
                        // Shrink the stack by 10% (rounded down) plus one
                        modEvents.shrinkStack(stack);

                        Level world = player.level();
                        // Power 4 with fire enabled, and BLOCK interaction lets it break blocks.
                        world.explode(null, player.getX(), player.getY(), player.getZ(), 4.0F, true, Level.ExplosionInteraction.BLOCK);

                        // Only one stack shrinks and one explosion fires per tick, but this
                        // repeats every tick while both kinds stay in hand or armor.
                        break;
                    }
                }
            }
        }
    }
}
