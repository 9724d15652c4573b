/*
 * Container for the microfluidizer machine. Both constructors end up holding the block entity at a
 * block position, four slots over its item handler, and its container data, which addDataSlots
 * keeps in step between server and client.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.MicrofluidizerBlockEntity;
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

public class MicrofluidizerMenu extends PlayerInventoryMenu {
	public final MicrofluidizerBlockEntity blockEntity;
	private final Level level;
	private final ContainerData data;
	
	public MicrofluidizerMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData){
		// Client path: the block position is read from the open-menu buffer, and the block entity
		// at that position is fetched from the client's level.
		this(pContainerId, inv, inv.player.level().getBlockEntity(extraData.readBlockPos()));
	}
	
	public MicrofluidizerMenu(int pContainerId, Inventory inv, BlockEntity entity){
		// The cast throws if the block entity is not a microfluidizer. Its config supplies the
		// inventory size passed up to PlayerInventoryMenu.
		super(ModMenuTypes.MICROFLUIDIZER_MENU.get(), pContainerId, inv, ((MicrofluidizerBlockEntity)entity).getConfig().getInventorySize());
		blockEntity = (MicrofluidizerBlockEntity)entity;
		level = inv.player.level();
		
        this.data = blockEntity.getContainerData();
		
        // Without an item handler capability no machine slots are added. Handler indices 0 to 3
        // map to the pixel positions given.
        blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
			this.addSlot(new SlotItemHandler(itemHandler, 0, 152, 62));

			this.addSlot(new SlotItemHandler(itemHandler, 1, 8, 62));

			this.addSlot(new SlotItemHandler(itemHandler, 2, 54, 34));

			this.addSlot(new SlotItemHandler(itemHandler, 3, 104, 34));
			
        });
        
		addDataSlots(data);
	}
	
	@Override
	public boolean stillValid(Player pPlayer) {
		// Fails once the block at the stored position is no longer the microfluidizer, or the
		// player is out of reach.
		return stillValid(ContainerLevelAccess.create(level, blockEntity.getBlockPos()), pPlayer, ModBlocks.MICROFLUIDIZER.get());
	}
}
