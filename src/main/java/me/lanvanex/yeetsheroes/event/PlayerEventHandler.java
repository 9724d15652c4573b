/*
 * Server-side player tick handlers. One decays each server player's abilities and syncs the result
 * to the client on every tick. The other checks whether a player holds or wears both a fire item
 * and a phosphorus item. If so, it shrinks the first phosphorus stack it finds and explodes at the
 * player's position. Both handlers act only in the END phase on the logical server.
 */
package me.lanvanex.yeetsheroes.event;

import java.util.function.Predicate;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;

public class PlayerEventHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in both START and END phases, so this filter limits the work to
        // once per player tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.side != LogicalSide.SERVER) {
            return;
        }
        if (event.player instanceof ServerPlayer player) {
            // Decay abilities on the server and sync the result to the client
            ServerAbilityManager.tickDecay(player);
            // The sync is sent after the decay so that the client receives the already-decayed
            // values.
            ServerAbilityManager.sendAbilitySync(player);
        }
    }

    /**
     * Tests the main hand, the offhand and each armor slot in that order, and returns on the first
     * match, so the item counts wherever it sits.
     */
    private static boolean isHoldingRelevantItem(LivingEntity entity, Predicate<ItemStack> typeRelatedItem) {
        ItemStack mainHand = entity.getMainHandItem();
        ItemStack offhand = entity.getOffhandItem();

        if (typeRelatedItem.test(mainHand) || typeRelatedItem.test(offhand)) {
            return true;
        }

        // Check all equipped armor
        for (ItemStack armorStack : entity.getArmorSlots()) {
            if (typeRelatedItem.test(armorStack)) {
                return true;
            }
        }
        return false;
    }

    private static boolean fireRelatedItems(ItemStack stack) {
        return stack.is(Items.LAVA_BUCKET) ||
                stack.is(Items.CAMPFIRE) ||
                stack.is(Items.TORCH);
    }

    private static boolean unstableExplosiveRelatedItems(ItemStack stack) {
        return stack.is(ModBlocks.WHITE_PHOSPHORUS_ORE.get().asItem()) ||
                stack.is(ModBlocks.WHITE_PHOSPHORUS_ORE_DEEPSLATE.get().asItem()) ||
                stack.is(ModItems.WHITE_PHOSPHORUS.get()) ||
                stack.is(ModBlocks.GREEN_PHOSPHORUS_ORE.get().asItem()) ||
                stack.is(ModBlocks.GREEN_PHOSPHORUS_ORE_DEEPSLATE.get().asItem()) ||
                stack.is(ModItems.GREEN_PHOSPHORUS.get());
    }

    private void shrinkStack(ItemStack stack) {
        // Worked example: a count of 25 gives 2, so 3 items are removed; a count of 5 gives 0, so
        // 1 is removed.
        int reducedAmount = (int) (stack.getCount() * 0.1); // 10% of the stack size
        stack.shrink(reducedAmount+1); // Reduces the stack size by reducedAmount plus one
    }

    @SubscribeEvent
    public static void onPlayerHoldItems(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) {
            return;
        }
        if (!(event.player instanceof Player player)) {
            return;
        }
        // An instance is built only because shrinkStack is non-static.
        PlayerEventHandler modEvents = new PlayerEventHandler();
        // Detect if player holds a fire item
        boolean holdingFire = isHoldingRelevantItem(player, PlayerEventHandler::fireRelatedItems);

        // Detect if player holds an explosive item
        boolean holdingPhosphorus = isHoldingRelevantItem(player, PlayerEventHandler::unstableExplosiveRelatedItems);

        // Both kinds of item must be present; either one alone does nothing.
        if (!holdingFire || !holdingPhosphorus) {
            return;
        }


        // Shrink the first phosphorus stack found and explode
        for (ItemStack stack : player.getAllSlots()) {
            if (!stack.isEmpty() && unstableExplosiveRelatedItems(stack)) {
                modEvents.shrinkStack(stack);

                Level world = player.level();
                // Trigger an explosion that causes fire and breaks blocks
                world.explode(null, player.getX(), player.getY(), player.getZ(), 4.0F, true, Level.ExplosionInteraction.BLOCK);
                return;
            }
        }

    }

}
