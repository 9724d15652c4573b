// Stand-in for Minecraft's Inventory (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

// 36 main slots (0-8 hotbar), 4 armour slots (feet, legs, chest, head) and 1 offhand slot; container index 0-35 items, 36-39 armour, 40 offhand.
public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    private static final int MAX_STACK = 99;

    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < 9;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    public ItemStack getArmor(int index) {
        return armor.get(index);
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) return i;
        }
        return -1;
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getSelected(), stack)) return selected;
        if (hasRemainingSpaceForItem(offhand.get(0), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        }
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack in, ItemStack stack) {
        return !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) && in.isStackable()
                && in.getCount() < in.getMaxStackSize() && in.getCount() < MAX_STACK;
    }

    // Adds as much of the stack as fits (merging first, then free slots); the passed stack shrinks by what was taken.
    public boolean add(ItemStack stack) {
        return add(-1, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (!stack.isStackable()) {
            if (slot == -1) slot = getFreeSlot();
            // When no slot is free, the game instead empties the stack and reports success for a
            // player with infinite materials; this stub returns false.
            if (slot < 0) return false;
            items.set(slot, stack.copy());
            stack.setCount(0);
            setChanged();
            return true;
        }
        int before;
        do {
            before = stack.getCount();
            if (slot == -1) {
                stack.setCount(addResource(stack));
            } else {
                stack.setCount(addResource(slot, stack));
            }
        } while (!stack.isEmpty() && stack.getCount() < before);
        setChanged();
        // As in the non-stackable case, the game here clears the stack and returns true for a
        // player with infinite materials if nothing could be added.
        return stack.getCount() < before || stack.isEmpty();
    }

    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int count = stack.getCount();
        ItemStack in = getItem(slot);
        if (in.isEmpty()) {
            int moved = Math.min(count, Math.min(stack.getMaxStackSize(), MAX_STACK));
            ItemStack put = stack.copy();
            put.setCount(moved);
            setItem(slot, put);
            return count - moved;
        }
        int room = Math.min(in.getMaxStackSize(), MAX_STACK) - in.getCount();
        int moved = Math.min(count, room);
        if (moved <= 0) return count;
        in.grow(moved);
        return count - moved;
    }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack in : list) {
                if (!in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) return true;
            }
        }
        return false;
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }

    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.isEmpty()) {
                    // Player.drop(stack, true) passes dropAround as false, so each item is thrown
                    // the way the player looks; the game's dropAll calls drop(stack, true, false)
                    // and scatters them.
                    player.drop(stack, true);
                    list.set(i, ItemStack.EMPTY);
                }
            }
        }
    }

    // ---- Container ----
    private NonNullList<ItemStack> listFor(int slot) {
        if (slot < 36) return items;
        if (slot < 40) return armor;
        return offhand;
    }

    private int indexFor(int slot) {
        if (slot < 36) return slot;
        if (slot < 40) return slot - 36;
        return slot - 40;
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        if (slot < 0 || slot >= getContainerSize()) return ItemStack.EMPTY;
        return listFor(slot).get(indexFor(slot));
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        if (slot < 0 || slot >= getContainerSize()) return ItemStack.EMPTY;
        NonNullList<ItemStack> list = listFor(slot);
        int i = indexFor(slot);
        ItemStack in = list.get(i);
        if (in.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack taken = in.split(count);
        if (in.isEmpty()) list.set(i, ItemStack.EMPTY);
        setChanged();
        return taken;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= getContainerSize()) return;
        listFor(slot).set(indexFor(slot), stack);
        setChanged();
    }

    @Override
    public void setChanged() {
        timesChanged++;
    }

    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.EMPTY);
        }
    }
}
