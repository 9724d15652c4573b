/*
 * Counts calls per player and answers true on every threshold-th call. A static helper reports
 * whether an armor piece's stored item is present and differs from a given item.
 */
package me.lanvanex.yeetsheroes.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CheckMethod {
    private final int threshold;
    private final Map<UUID, Integer> callCounts = new HashMap<>();

    public CheckMethod(int threshold) {
        this.threshold = threshold;
    }

    public boolean shouldExecute(Player player) {
        UUID playerId = player.getUUID();
        // With threshold 3, successive calls for one player return false, false, true, and the
        // count then restarts. A threshold of 1 or less returns true on every call.
        int count = callCounts.getOrDefault(playerId, 0) + 1;
        callCounts.put(playerId, count);

        if (count >= threshold) {
            callCounts.put(playerId, 0);
            return true;
        }
        return false;
    }

    public static boolean nbtStorage(Player player, EquipmentSlot itemslot, DataComponentType<CompoundTag> slot, Item item) {
        // An empty slot or a non-armor item counts as true without reading any data.
        if (player.getItemBySlot(itemslot).isEmpty() || !(player.getItemBySlot(itemslot).getItem() instanceof ArmorItem)) {
            return true;
        } else {
            HolderLookup.Provider registryAccess = player.level().registryAccess();

            CompoundTag refuelTag = player.getItemBySlot(itemslot).get(slot);

            if (refuelTag != null) {
                // Only one slot is allocated, so only the first stored stack is read back.
                NonNullList<ItemStack> items = NonNullList.withSize(1, ItemStack.EMPTY);
                ContainerHelper.loadAllItems(refuelTag, items, registryAccess);
                ItemStack stack = items.get(0);
                // Returns false when the stored stack is empty or is exactly the given item; a
                // missing component returns true.
                return !stack.isEmpty() && stack.getItem() != item;
            } else {
                return true;
            }
        }
    }
}
