/*
 * Menu for the generator block. It has a fuel slot and a battery slot from the block entity's item
 * handler, plus two synced ints for burn progress. The server builds it with the block entity's
 * real data. The client builds it from the packet's block position and an empty two-value data
 * set, which addDataSlots then keeps in step. GeneratorScreen reads isBurning and
 * getScaledBurnProgress from this menu, and it reads energy through the public blockEntity field.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.GeneratorBlockEntity;
import me.lanvanex.yeetsheroes.screen.ModMenuTypes;
import me.lanvanex.yeetsheroes.screen.util.PlayerInventoryMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class GeneratorMenu extends PlayerInventoryMenu {
	public final GeneratorBlockEntity blockEntity;
	private final Level level;
	private final ContainerData data;

	public GeneratorMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
		// The client finds the block entity in its own level at the position sent by the server.
		// The cast in the other constructor fails if anything other than a GeneratorBlockEntity is
		// there.
		this(pContainerId, inv, inv.player.level().getBlockEntity(extraData.readBlockPos()), new SimpleContainerData(2));
	}

	public GeneratorMenu(int pContainerId, Inventory inv, BlockEntity entity, ContainerData data) {
		super(ModMenuTypes.GENERATOR_MENU.get(), pContainerId, inv, 2);
		// The block entity is kept so that stillValid can find its position and the screen can
		// read its energy storage.
		blockEntity = (GeneratorBlockEntity) entity;
		level = inv.player.level();
		this.data = data;

		// The block entity's own item handler
		IItemHandler itemHandler = blockEntity.itemHandler;

		// Fuel
		this.addSlot(new SlotItemHandler(itemHandler, 0, 80, 53));

		// Battery to charge
		this.addSlot(new SlotItemHandler(itemHandler, 1, 134, 53));

		// This registers both ints for syncing. On the client the SimpleContainerData starts at
		// zero until the server's values arrive.
		addDataSlots(data);
	}

	/** Whether fuel is burning (data 0 is the burn progress in percent, 1 is its maximum, 100). */
	public boolean isBurning() {
		// Any positive progress counts as burning, and before the first sync the value is false.
		return data.get(0) > 0;
	}

	/** Burn progress scaled to a sprite of the given size. */
	public int getScaledBurnProgress(int size) {
		int progress = data.get(0);
		int maxProgress = data.get(1);
		// Both zero checks guard against dividing by zero and against drawing when idle. With
		// progress 50, max 100 and size 13 the result is 50*13/100 = 6.
		return maxProgress != 0 && progress != 0 ? progress * size / maxProgress : 0;
	}

	@Override
	public boolean stillValid(Player pPlayer) {
		// The menu closes once the player is too far away or the block at that position is no
		// longer the generator.
		return stillValid(ContainerLevelAccess.create(level, blockEntity.getBlockPos()), pPlayer, ModBlocks.GENERATOR.get());
	}
}
