/*
 * Builds the container menu for the vacuum chamber, placing four slots from the block entity's
 * item handler and syncing its container data to the client screen. The client creates it through
 * the buffer constructor, which reads the block position sent at open time and resolves the block
 * entity from the player's level before calling the main constructor. The menu closes once that
 * position no longer holds a vacuum chamber or the player is too far away.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.VacuumChamberBlockEntity;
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

public class VacuumChamberMenu extends PlayerInventoryMenu {
	public final VacuumChamberBlockEntity blockEntity;
	private final Level level;
	private final ContainerData data;
	
	public VacuumChamberMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData){
		this(pContainerId, inv, inv.player.level().getBlockEntity(extraData.readBlockPos()));
	}
	
	public VacuumChamberMenu(int pContainerId, Inventory inv, BlockEntity entity){
		// The cast is done inside the super call because the parent needs the config's inventory
		// size before any field can be set.
		super(ModMenuTypes.VACUUM_CHAMBER_MENU.get(), pContainerId, inv, ((VacuumChamberBlockEntity)entity).getConfig().getInventorySize());
		blockEntity = (VacuumChamberBlockEntity)entity;
		level = inv.player.level();
		
        this.data = blockEntity.getContainerData();
		
        // Slots exist only when the capability is present; handler indices 2 and 3 share x 80,
        // placing one above the other at y 22 and 57.
        blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
			this.addSlot(new SlotItemHandler(itemHandler, 0, 152, 62));

			this.addSlot(new SlotItemHandler(itemHandler, 1, 8, 62));

			this.addSlot(new SlotItemHandler(itemHandler, 2, 80, 57));

			this.addSlot(new SlotItemHandler(itemHandler, 3, 80, 22));
			
        });
        
		// Makes value changes in the block entity's data reach the client while the menu is open.
		addDataSlots(data);
	}
	
	@Override
	public boolean stillValid(Player pPlayer) {
		return stillValid(ContainerLevelAccess.create(level, blockEntity.getBlockPos()), pPlayer, ModBlocks.VACUUM_CHAMBER.get());
	}
}
