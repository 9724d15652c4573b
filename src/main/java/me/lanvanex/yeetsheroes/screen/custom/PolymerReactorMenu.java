/*
 * Builds the container menu for the polymer reactor, exposing seven item-handler slots of the
 * block entity and its synced data to the screen. The buffer constructor, used on the client,
 * reads the block position written when the menu was opened, fetches that block entity from the
 * player's level and delegates to the main constructor. The main constructor sizes the parent from
 * the block entity's config, adds the machine slots and registers the data for syncing. The menu
 * stays valid only while the reactor block remains at that position and the player is near it.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.PolymerReactorBlockEntity;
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

public class PolymerReactorMenu extends PlayerInventoryMenu {
	public final PolymerReactorBlockEntity blockEntity;
	private final Level level;
	private final ContainerData data;
	
	public PolymerReactorMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData){
		this(pContainerId, inv, inv.player.level().getBlockEntity(extraData.readBlockPos()));
	}
	
	public PolymerReactorMenu(int pContainerId, Inventory inv, BlockEntity entity){
		// The block entity is cast inside the super call so the parent gets the configured
		// inventory size first; a block entity of another type at the position fails this cast.
		super(ModMenuTypes.POLYMER_REACTOR_MENU.get(), pContainerId, inv, ((PolymerReactorBlockEntity)entity).getConfig().getInventorySize());
		blockEntity = (PolymerReactorBlockEntity)entity;
		level = inv.player.level();
		
        this.data = blockEntity.getContainerData();
		
        // Without the item-handler capability no machine slots are added. Handler indices 0 to 6
        // become menu slots in this order, and each pair of numbers is the slot's pixel position
        // on the screen.
        blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
			this.addSlot(new SlotItemHandler(itemHandler, 0, 124, 45));

			this.addSlot(new SlotItemHandler(itemHandler, 1, 152, 62));

			this.addSlot(new SlotItemHandler(itemHandler, 2, 8, 62));

			this.addSlot(new SlotItemHandler(itemHandler, 3, 52, 21));

			this.addSlot(new SlotItemHandler(itemHandler, 4, 72, 21));

			this.addSlot(new SlotItemHandler(itemHandler, 5, 62, 40));

			this.addSlot(new SlotItemHandler(itemHandler, 6, 38, 50));
			
        });
        
		// Lets the menu copy each changed ContainerData value to the client.
		addDataSlots(data);
	}
	
	@Override
	public boolean stillValid(Player pPlayer) {
		// Uses the vanilla check that the block at the position is still the polymer reactor and
		// that the player is within interaction distance.
		return stillValid(ContainerLevelAccess.create(level, blockEntity.getBlockPos()), pPlayer, ModBlocks.POLYMER_REACTOR.get());
	}
}
