/*
 * Links the player inventory slots added by the base class to ten slots of the recycler block
 * entity's item handler and syncs two progress numbers to the screen. Slot 0 takes the item to
 * recycle and slots 1 to 9 only give items out. The client constructor reads the block position
 * from the open packet and starts with a blank two-value data holder, which addDataSlots keeps
 * updated from the server. The other constructor is given the block entity and its data directly.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.RecyclerBlockEntity;
import me.lanvanex.yeetsheroes.screen.ModMenuTypes;
import me.lanvanex.yeetsheroes.screen.util.PlayerInventoryMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class RecyclerMenu extends PlayerInventoryMenu {
	public final RecyclerBlockEntity blockEntity;
	private final Level level;
	private final ContainerData data;

	public RecyclerMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
		// Whoever opens the menu must write the block position first in the buffer, because it is
		// read here before anything else. Both synced values start at zero until the server sends
		// them.
		this(pContainerId, inv, inv.player.level().getBlockEntity(extraData.readBlockPos()), new SimpleContainerData(2));
	}

	public RecyclerMenu(int pContainerId, Inventory inv, BlockEntity entity, ContainerData data) {
		// The 10 is the count of block slots added below (1 input plus 9 outputs). The base class
		// uses it to bound shift-clicks into the container.
		super(ModMenuTypes.RECYCLER_MENU.get(), pContainerId, inv, 10);
		// A block entity of another type at that position throws ClassCastException. A null one
		// fails with NullPointerException when its item handler is read below.
		blockEntity = (RecyclerBlockEntity) entity;
		level = inv.player.level();
		this.data = data;

		// The block entity's own item handler
		IItemHandler itemHandler = blockEntity.itemHandler;

		// Item to take apart
		this.addSlot(new SlotItemHandler(itemHandler, 0, 34, 35));

		// 3x3 grid of the recovered ingredients: a preview until taken, so they can be taken but not put in
		for (int i = 0; i < 9; i++) {
			// Places handler slots 1 to 9 in rows of three. For example, i=4 gives column 1 and
			// row 1, so the slot sits at x=110, y=35.
			this.addSlot(new SlotItemHandler(itemHandler, 1 + i, 92 + (i % 3) * 18, 17 + (i / 3) * 18) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					return false;
				}
			});
		}

		// Index 0 holds the current progress and index 1 its maximum, which is how isCrafting and
		// getScaledProgress read them.
		addDataSlots(data);
	}

	public boolean isCrafting() {
		return data.get(0) > 0;
	}

	/** Progress scaled to a sprite of the given size. */
	public int getScaledProgress(int size) {
		int progress = data.get(0);
		int maxProgress = data.get(1);
		// Uses integer math. Progress 30 of a maximum of 120 at size 24 gives 30*24/120 = 6. A
		// zero maximum or zero progress returns 0, so there is never a division by zero.
		return maxProgress != 0 && progress != 0 ? progress * size / maxProgress : 0;
	}

	@Override
	public boolean stillValid(Player pPlayer) {
		// Closes the menu once the player is too far from the block or the block at that position
		// is no longer a recycler.
		return stillValid(ContainerLevelAccess.create(level, blockEntity.getBlockPos()), pPlayer, ModBlocks.RECYCLER.get());
	}
}
