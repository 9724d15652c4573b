/*
 * Keeps fifteen cybernetic implant slots in the player's persistent data rather than in a block or
 * item. The constructor loads the stored stacks into a SimpleContainer, then lays out five rows of
 * three slots, one per body part, enabling as many per row as the opening buffer or the saved
 * counts give. Each container change writes all stacks back to the player through setChanged.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import me.lanvanex.yeetsheroes.item.ModItemTags;
import me.lanvanex.yeetsheroes.screen.ModMenuTypes;
import me.lanvanex.yeetsheroes.screen.util.PlayerInventoryMenu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CyberneticMenu extends PlayerInventoryMenu {
	private final SimpleContainer container;
	private final Player player;
	private static final String STORAGE_KEY = "YeetsHeroesCyberneticStorage";

	public CyberneticMenu(int pContainerId, Inventory playerInventory, FriendlyByteBuf extraData) {
		super(ModMenuTypes.CYBERNETIC_MENU.get(), pContainerId, playerInventory, 15);
		this.player = playerInventory.player;
		// The player field is assigned before this container exists because its setChanged saves
		// to the player, and that also runs on each setItem during loadFromPlayer.
		this.container = new SimpleContainer(15) {
			@Override
			public void setChanged() {
				super.setChanged();
				saveToPlayer();
			}
		};
		loadFromPlayer();
		// Use extraData for slot expansion (5 ints for HANDS, HEAD, ARMS, TORSO, LEGS)
		int handsCount = 2, headCount = 2, armsCount = 2, torsoCount = 2, legsCount = 2;
		// The buffer must have been written in exactly this order; reading fewer or more ints
		// would shift every later count.
		if (extraData != null) {
			handsCount = extraData.readInt();
			headCount = extraData.readInt();
			armsCount = extraData.readInt();
			torsoCount = extraData.readInt();
			legsCount = extraData.readInt();
		} else {
			// Fallback: read from persistent data
			CompoundTag persistent = player.getPersistentData();
			// getCompound yields an empty tag when the key is absent, so a player with no saved
			// counts gets two enabled slots per row.
			CompoundTag persistentCounts = persistent.getCompound("YeetsHeroesCyberneticSlotCounts");
			handsCount = persistentCounts.contains("HANDS") ? persistentCounts.getInt("HANDS") : 2;
			headCount = persistentCounts.contains("HEAD") ? persistentCounts.getInt("HEAD") : 2;
			armsCount = persistentCounts.contains("ARMS") ? persistentCounts.getInt("ARMS") : 2;
			torsoCount = persistentCounts.contains("TORSO") ? persistentCounts.getInt("TORSO") : 2;
			legsCount = persistentCounts.contains("LEGS") ? persistentCounts.getInt("LEGS") : 2;
		}
		// Each row owns three consecutive container indices (hands 0-2, head 3-5, arms 6-8, torso
		// 9-11, legs 12-14), so slot order and stored index stay aligned.
		createSlotsFromLeft(ModItemTags.CYBERNETIC_HANDS, handsCount, 116, 12, 0);
		createSlotsFromRight(ModItemTags.CYBERNETIC_HEAD, headCount, 44, 25, 3);
		createSlotsFromLeft(ModItemTags.CYBERNETIC_ARMS, armsCount, 116, 38, 6);
		createSlotsFromRight(ModItemTags.CYBERNETIC_TORSO, torsoCount, 44, 51, 9);
		createSlotsFromLeft(ModItemTags.CYBERNETIC_LEGS, legsCount, 116, 64, 12);
	}

	public CyberneticMenu(int pContainerId, Inventory playerInventory) {
		this(pContainerId, playerInventory, (FriendlyByteBuf) null);
	}

	/**
	 * Adds three slots stepping right by 18 pixels; the first amount take the row tag and the rest
	 * are disabled. Example: amount 2 from x 116 enables 116 and 134 and disables 152; 3 or more
	 * enables all three, 0 or less none.
	 */
	private void createSlotsFromLeft(TagKey<net.minecraft.world.item.Item> itemTag, int amount, int initialX, int initialY, int slotIndexStart) {
		for (int i = 0; i < 3; i++) {
			if (i < amount) {
				addSlot(new CyberneticSlot(container, slotIndexStart + i, initialX + i * 18, initialY, itemTag));
			} else {
				addSlot(new DisabledSlot(container, slotIndexStart + i, initialX + i * 18, initialY));
			}
		}
	}

	/**
	 * Mirror of createSlotsFromLeft stepping left: from 44 the slots sit at 44, 26 and 8.
	 */
	private void createSlotsFromRight(TagKey<net.minecraft.world.item.Item> itemTag, int amount, int initialX, int initialY, int slotIndexStart) {
		for (int i = 0; i < 3; i++) {
			if (i < amount) {
				addSlot(new CyberneticSlot(container, slotIndexStart + i, initialX - i * 18, initialY, itemTag));
			} else {
				addSlot(new DisabledSlot(container, slotIndexStart + i, initialX - i * 18, initialY));
			}
		}
	}

	public static class CyberneticSlot extends Slot {
		private final TagKey<net.minecraft.world.item.Item> allowedTag;

		public CyberneticSlot(Container container, int index, int xPosition, int yPosition, TagKey<net.minecraft.world.item.Item> allowedTag) {
			super(container, index, xPosition, yPosition);
			this.allowedTag = allowedTag;
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return stack.is(allowedTag);
		}
	}

	/**
	 * Refuses new items but keeps Slot's default pickup, so a stack left at an index that is now
	 * disabled can still be taken out.
	 */
	public static class DisabledSlot extends Slot {
		public DisabledSlot(Container container, int index, int xPosition, int yPosition) {
			super(container, index, xPosition, yPosition);
		}
		@Override
		public boolean mayPlace(ItemStack stack) {
			return false;
		}
	}

	/**
	 * Rebuilds the whole tag from the current container and replaces the stored entry, so stale
	 * slots never survive a save.
	 */
	private void saveToPlayer() {
		net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> items = net.minecraft.core.NonNullList.withSize(container.getContainerSize(), net.minecraft.world.item.ItemStack.EMPTY);
		for (int i = 0; i < container.getContainerSize(); i++) {
			items.set(i, container.getItem(i));
		}
		CompoundTag tag = new CompoundTag();
		ContainerHelper.saveAllItems(tag, items, player.registryAccess());
		CompoundTag persistent = player.getPersistentData();
		persistent.put(STORAGE_KEY, tag);
	}

	private void loadFromPlayer() {
		CompoundTag persistent = player.getPersistentData();
		CompoundTag tag = persistent.getCompound(STORAGE_KEY);
		if (!tag.isEmpty()) {
			net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> items = net.minecraft.core.NonNullList.withSize(container.getContainerSize(), net.minecraft.world.item.ItemStack.EMPTY);
			ContainerHelper.loadAllItems(tag, items, player.registryAccess());
			for (int i = 0; i < items.size(); i++) {
				container.setItem(i, items.get(i));
			}
		}
	}

	@Override
	public boolean stillValid(Player player) {
		// Only valid while riding a SeatEntity and a ripperdoc is nearby
		net.minecraft.world.entity.npc.Villager nearbyRipperdoc = player.level().getEntitiesOfClass(
			net.minecraft.world.entity.npc.Villager.class,
			player.getBoundingBox().inflate(5),
			v -> v.getVillagerData().getProfession() == me.lanvanex.yeetsheroes.entity.ModVillagers.RIPPERDOC.get()
		).stream().min(java.util.Comparator.comparingDouble(v -> v.distanceToSqr(player))).orElse(null);
		// The nearest ripperdoc within five blocks of the player's box on each side is computed,
		// but only whether one exists matters.
		return (player.getVehicle() instanceof me.lanvanex.yeetsheroes.entity.custom.SeatEntity)
			&& nearbyRipperdoc != null;
	}
}
