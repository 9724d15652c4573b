/*
 * Defines the container menu for the crucible furnace. It finds the block entity either directly
 * on the server or, on the client, from a block position in the opening packet. It adds five slots
 * that wrap the block entity's item handler and registers the furnace's four synced values. The
 * menu stays open only while the block at that position is still a crucible furnace the player can
 * reach.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.CrucibleFurnaceBlockEntity;
import me.lanvanex.yeetsheroes.screen.ModMenuTypes;
import me.lanvanex.yeetsheroes.screen.util.PlayerInventoryMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.SlotItemHandler;

public class CrucibleFurnaceMenu extends PlayerInventoryMenu {
	public final CrucibleFurnaceBlockEntity blockEntity;
	private final Level level;
	private final ContainerData data;
	
	public CrucibleFurnaceMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData){
		// Client-side path: the block position written when the menu was opened is read back, and
		// the block entity at that position in the client's level is used.
		this(pContainerId, inv, inv.player.level().getBlockEntity(extraData.readBlockPos()));
	}
	
	public CrucibleFurnaceMenu(int pContainerId, Inventory inv, BlockEntity entity){
		// The inventory size comes from the shared furnace configuration. The cast throws if the
		// entity is not a crucible furnace.
		super(ModMenuTypes.CRUCIBLE_FURNACE_MENU.get(), pContainerId, inv, ((CrucibleFurnaceBlockEntity)entity).getConfig().getInventorySize());
		blockEntity = (CrucibleFurnaceBlockEntity)entity;
		level = inv.player.level();
		
        // These four values (progress, max progress, fuel, max fuel) are read by the screen at
        // indices 0 to 3.
        this.data = blockEntity.getContainerData();
		
        blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
			// Handler indices match the block entity's constants: 0 is catalyst fuel, 1 to 3 are
			// inputs and 4 is output. The two numbers after the index are the slot's pixel
			// position in the screen. If the capability is absent, no furnace slots are added.
			this.addSlot(new SlotItemHandler(itemHandler, 0, 124, 45));

			this.addSlot(new SlotItemHandler(itemHandler, 1, 52, 21));

			this.addSlot(new SlotItemHandler(itemHandler, 2, 72, 21));

			this.addSlot(new SlotItemHandler(itemHandler, 3, 62, 40));

			this.addSlot(new SlotItemHandler(itemHandler, 4, 38, 50));
			
        });
        
		// Registering the data makes the four values sync from server to client while the menu is
		// open.
		addDataSlots(data);
	}
	
	@Override
	public boolean stillValid(Player pPlayer) {
		// Checks that the block at the furnace's position is still the crucible furnace and that
		// the player is within reach.
		return stillValid(ContainerLevelAccess.create(level, blockEntity.getBlockPos()), pPlayer, ModBlocks.CRUCIBLE_FURNACE.get());
	}
}
