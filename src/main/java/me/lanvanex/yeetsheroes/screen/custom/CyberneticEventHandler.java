/*
 * When Forge clones a player, copies the cybernetic storage tag from the old entity's persistent
 * data to the new one, and on a death respawn first marks each stored item broken. Nothing happens
 * when the original has no such tag.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import me.lanvanex.yeetsheroes.item.custom.CyberneticItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CyberneticEventHandler {

	private static final String STORAGE_KEY = "YeetsHeroesCyberneticStorage";

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		if (event.getOriginal() == null || event.getEntity() == null) return;
		// Always copy the cybernetic storage tag to the new entity
		CompoundTag orig = event.getOriginal().getPersistentData();
		if (orig.contains(STORAGE_KEY)) {
			CompoundTag storageTag = orig.getCompound(STORAGE_KEY);
			// Mark all items as broken if this was a death respawn
			if (event.isWasDeath()) {
				// The 15 entries match the menu's container size; items are read out, flagged and
				// written back into the same tag so the copy below carries the broken state.
				net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> items = net.minecraft.core.NonNullList.withSize(15, net.minecraft.world.item.ItemStack.EMPTY);
				net.minecraft.world.ContainerHelper.loadAllItems(storageTag, items, event.getOriginal().registryAccess());
				for (net.minecraft.world.item.ItemStack stack : items) {
					if (!stack.isEmpty()) {
						CyberneticItem.setBroken(stack, true);
					}
				}
				net.minecraft.world.ContainerHelper.saveAllItems(storageTag, items, event.getOriginal().registryAccess());
			}
			event.getEntity().getPersistentData().put(STORAGE_KEY, storageTag.copy());
		}
	}
}
