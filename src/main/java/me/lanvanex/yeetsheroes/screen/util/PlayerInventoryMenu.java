/*
 * Base for menus that show a container's slots next to the player's inventory. The constructor
 * adds the 27 main inventory slots and then the 9 hotbar slots, so these take menu indices 0 to
 * 35. A subclass must add its own slots after that, starting at index 36. quickMoveStack relies on
 * this layout to shift-click stacks between the two groups, and it only targets as many container
 * slots as the subclass declared.
 */
package me.lanvanex.yeetsheroes.screen.util;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public abstract class PlayerInventoryMenu extends AbstractContainerMenu {
    private static final int HOTBAR_SLOT_COUNT = 9;
    private static final int PLAYER_INVENTORY_ROW_COUNT = 3;
    private static final int PLAYER_INVENTORY_COLUMN_COUNT = 9;
    private static final int PLAYER_INVENTORY_SLOT_COUNT = PLAYER_INVENTORY_COLUMN_COUNT * PLAYER_INVENTORY_ROW_COUNT;
    private static final int VANILLA_SLOT_COUNT = HOTBAR_SLOT_COUNT + PLAYER_INVENTORY_SLOT_COUNT;
    private static final int VANILLA_FIRST_SLOT_INDEX = 0;
    /**
     * Equals 36, so container slots begin right after the 27 inventory slots and the 9 hotbar
     * slots.
     */
    private static final int CONTAINER_FIRST_SLOT_INDEX = VANILLA_FIRST_SLOT_INDEX + VANILLA_SLOT_COUNT;

    /**
     * The number of slots the subclass adds after the player slots. Shift-clicks into the
     * container target only these.
     */
    private final int containerSlotCount;

    protected PlayerInventoryMenu(@Nullable MenuType<?> menuType, int containerId, Inventory playerInventory, int containerSlotCount) {
        super(menuType, containerId);
        this.containerSlotCount = containerSlotCount;
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < PLAYER_INVENTORY_ROW_COUNT; ++row) {
            for (int column = 0; column < PLAYER_INVENTORY_COLUMN_COUNT; ++column) {
                // Inventory indices 9 to 35 hold the main grid, while 0 to 8 are the hotbar. For
                // example, row 1, column 2 gives index 20, drawn at (44, 102).
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int column = 0; column < HOTBAR_SLOT_COUNT; ++column) {
            this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= this.slots.size()) return ItemStack.EMPTY;
        Slot sourceSlot = this.slots.get(index);
        if (sourceSlot == null || !sourceSlot.hasItem()) return ItemStack.EMPTY;

        ItemStack sourceStack = sourceSlot.getItem();
        ItemStack copyOfSourceStack = sourceStack.copy();
        // Clamped to the real slot count in case the subclass added fewer slots than it declared.
        // For the recycler it is 36 + 10 = 46.
        int containerEnd = Math.min(CONTAINER_FIRST_SLOT_INDEX + containerSlotCount, this.slots.size());

        if (index < CONTAINER_FIRST_SLOT_INDEX) {
            // From the player's inventory into the container
            if (!moveItemStackTo(sourceStack, CONTAINER_FIRST_SLOT_INDEX, containerEnd, false)) {
                return ItemStack.EMPTY;
            }
        } else if (index < containerEnd) {
            // From the container back into the player's inventory
            if (!moveItemStackTo(sourceStack, VANILLA_FIRST_SLOT_INDEX, VANILLA_FIRST_SLOT_INDEX + VANILLA_SLOT_COUNT, false)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Slots past the declared container range are never shift-moved.
            return ItemStack.EMPTY;
        }

        // sourceStack is the slot's own stack, shrunk in place. An emptied slot is therefore
        // cleared, and a partly moved one is marked changed.
        if (sourceStack.getCount() == 0) {
            sourceSlot.set(ItemStack.EMPTY);
        } else {
            sourceSlot.setChanged();
        }
        sourceSlot.onTake(player, sourceStack);
        // Returns the copy taken before the move. The caller keeps calling while this result is
        // non-empty and still matches the slot's item.
        return copyOfSourceStack;
    }
}
