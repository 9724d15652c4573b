/*
 * Single-slot refuel menu whose contents live in a data component on the chestplate the player
 * wears. The worn stack is captured when the menu opens and loaded into a one-slot container, and
 * every container change rewrites the component on that same stack; stillValid closes the menu
 * once a different stack is in the chest slot. The static helper edits the same component
 * directly, so code can take items out without opening the menu.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import me.lanvanex.yeetsheroes.screen.ModMenuTypes;
import me.lanvanex.yeetsheroes.screen.util.PlayerInventoryMenu;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class IronManMarkIRefuelMenu extends PlayerInventoryMenu {
	public final Container container;
	private final ItemStack chestplate;
	/**
	 * The buffer is ignored; the menu depends only on what the player wears.
	 */
	public IronManMarkIRefuelMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
		this(pContainerId, inv);
	}
	public IronManMarkIRefuelMenu(int pContainerId, Inventory inv) {
		super(ModMenuTypes.IRON_MAN_MARK_I_REFUEL_MENU.get(), pContainerId, inv, 1);
		var player = inv.player;
		var registryAccess = player.level().registryAccess();
		// Kept as a reference, so saves write into the worn stack itself and stillValid can
		// compare by identity.
		this.chestplate = player.getItemBySlot(EquipmentSlot.CHEST);
		this.container = new SimpleContainer(1) {
			@Override
			public void setChanged() {
				super.setChanged();
				saveToChestplate(registryAccess);
			}
		};
		loadFromChestplate(registryAccess);
		// A plain Slot accepts any item.
		this.addSlot(new Slot(container, 0, 80, 35));
	   
	}
	/**
	 * Remove the amount from the stack in given slot of the Mark I refuel container on the chestplate.
	 */
	public static boolean shrinkItemInChestplateComponent(Player player, int slotIndex, int amount) {
		// Returns true when nothing was removed and false on success. Example: with 3 stored and
		// amount 2, one remains and false is returned; with amount 4 the stack is left untouched
		// and true is returned.
		ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);
		if (chestplate.isEmpty() || !(chestplate.getItem() instanceof net.minecraft.world.item.ArmorItem)) return true;
		var registryAccess = player.level().registryAccess();
		var compound = chestplate.get(me.lanvanex.yeetsheroes.item.ModDataComponentTypes.ITEM_STORED_1.get());
		if (compound == null) return true;
		NonNullList<ItemStack> items = NonNullList.withSize(1, ItemStack.EMPTY);
		ContainerHelper.loadAllItems(compound, items, registryAccess);
		// The list holds one stack, so only index 0 gets past this check.
		if (slotIndex < 0 || slotIndex >= items.size()) return true;
		ItemStack stack = items.get(slotIndex);
		if (stack.isEmpty() || stack.getCount() < amount) return true;
		stack.shrink(amount);
		if (stack.isEmpty()) stack = ItemStack.EMPTY;
		items.set(slotIndex, stack);
		CompoundTag newTag = new CompoundTag();
		ContainerHelper.saveAllItems(newTag, items, registryAccess);
		// Writing a new tag back is what persists the change; the shrink above only touched the
		// stack loaded from the tag.
		chestplate.set(me.lanvanex.yeetsheroes.item.ModDataComponentTypes.ITEM_STORED_1.get(), newTag);
		return false;
	}



	private void saveToChestplate(net.minecraft.core.HolderLookup.Provider registryAccess) {
		// Skipped when the captured stack is empty or not armor, so container edits then go
		// nowhere.
		if (chestplate.isEmpty() || !(chestplate.getItem() instanceof net.minecraft.world.item.ArmorItem)) return;
		NonNullList<ItemStack> items = NonNullList.withSize(container.getContainerSize(), ItemStack.EMPTY);
		for (int i = 0; i < container.getContainerSize(); i++) {
			items.set(i, container.getItem(i));
		}
		CompoundTag tag = new CompoundTag();
		ContainerHelper.saveAllItems(tag, items, registryAccess);
		chestplate.set(me.lanvanex.yeetsheroes.item.ModDataComponentTypes.ITEM_STORED_1.get(), tag);
	}

	private void loadFromChestplate(net.minecraft.core.HolderLookup.Provider registryAccess) {
		if (chestplate.isEmpty() || !(chestplate.getItem() instanceof net.minecraft.world.item.ArmorItem)) return;
		var tag = chestplate.get(me.lanvanex.yeetsheroes.item.ModDataComponentTypes.ITEM_STORED_1.get());
		if (tag != null) {
			NonNullList<ItemStack> items = NonNullList.withSize(container.getContainerSize(), ItemStack.EMPTY);
			ContainerHelper.loadAllItems(tag, items, registryAccess);
			for (int i = 0; i < items.size(); i++) {
				container.setItem(i, items.get(i));
			}
		}
	}

	@Override
	public boolean stillValid(Player player) {
		// Valid only while the same chestplate stack is still worn
		return player.getItemBySlot(EquipmentSlot.CHEST) == chestplate;
	}

}
