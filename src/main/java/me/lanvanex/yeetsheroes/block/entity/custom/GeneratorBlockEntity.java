/*
 * Turns fuel items into stored energy and passes that energy on to a battery item and to the block
 * above. On each tick, a burn starts when slot 0 holds fuel, nothing is burning and the
 * 64000-capacity storage has room. While burning, the tick counts burnProgress down and asks
 * storage for 320 more energy. Every tick it then charges the battery in slot 1 and pushes energy
 * upward. The burn state is saved to NBT and shown to the menu only as a percentage through data.
 * The capabilities exist only between onLoad and invalidateCaps.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import me.lanvanex.yeetsheroes.block.custom.ConfigurableBlockEntityBlock;
import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.block.entity.ModEnergyStorage;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.screen.custom.GeneratorMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GeneratorBlockEntity extends BlockEntity implements MenuProvider, ConfigurableBlockEntityBlock.InventoryBlockEntity, ConfigurableBlockEntityBlock.TickableBlockEntity {
    /**
     * Slot 0 accepts anything with a positive furnace burn time and slot 1 accepts only
     * BatteryItem stacks. Any other index accepts nothing.
     */
    public final ItemStackHandler itemHandler = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            // Marks the block dirty so the new contents are saved. On the server it also sends a
            // block update, so clients receive the contents through getUpdatePacket.
            setChanged();
            if (!level.isClientSide()) {
                level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return switch (slot) {
                case 0 -> {
                    // Check if item can burn
                    int burnTime = ForgeHooks.getBurnTime(stack, null);
                    yield burnTime > 0;
                }
                case 1 -> {
                    // Battery slot - accept BatteryItem in any state
                    yield stack.getItem() instanceof BatteryItem;
                }
                default -> false;
            };
        }
    };

    /**
     * Stays empty until onLoad, so capability queries made earlier get nothing.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IEnergyStorage> lazyEnergyHandler = LazyOptional.empty();

    // Constants
    private static final int INPUT_SLOT = 0;
    private static final int BATTERY_SLOT = 1;

    // Container data
    protected final ContainerData data;
    /**
     * Ticks left in the current burn, counted down from maxBurnProgress to 0.
     */
    private int burnProgress = 0;
    /**
     * Length of the current burn in ticks, which is the furnace burn time divided by 10. It is 0
     * when idle.
     */
    private int maxBurnProgress = 0;
    /**
     * Set only by startBurning and cleared only by resetBurning.
     */
    private boolean isBurning = false;

    // Energy configuration
    private static final int ENERGY_TRANSFER_AMOUNT = 320;
    private final ModEnergyStorage ENERGY_STORAGE = createEnergyStorage();
    private ModEnergyStorage createEnergyStorage() {
        // Each energy change marks the block dirty and sends a block update, so the stored amount
        // is saved and reaches clients.
        return new ModEnergyStorage(64000, ENERGY_TRANSFER_AMOUNT) {
            @Override
            public void onEnergyChanged() {
                setChanged();
                getLevel().sendBlockUpdated(getBlockPos(), getBlockState(),
                        getBlockState(), 3);
            }
        };
    }

    public IEnergyStorage getEnergyStorage() {
        return ENERGY_STORAGE;
    }

    public GeneratorBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.GENERATOR_BE.get(), pPos, pBlockState);
        // Two synced values: index 0 is the elapsed share of the current burn from 0 to 100, and
        // index 1 is always 100, so a screen can draw index 0 over index 1. Writes are ignored.
        this.data = new ContainerData() {
            @Override
            public int get(int pIndex) {
                return switch (pIndex) {
                    case 0 -> GeneratorBlockEntity.this.getBurnProgress();
                    case 1 -> GeneratorBlockEntity.this.getMaxBurnProgress();
                    default -> 0;
                };
            }

            @Override
            public void set(int pIndex, int pValue) {
                // Read-only container
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
    }

    /**
     * Turns ticks left into percent elapsed. For example, a max of 160 with 40 left gives (160 −
     * 40) × 100 / 160 = 75. When idle the max is 0, so the method returns 0 before dividing.
     */
    private int getBurnProgress() {
        if (maxBurnProgress <= 0) return 0;
        return Math.min(100, (int)((maxBurnProgress - burnProgress) * 100.0 / maxBurnProgress));
    }

    private int getMaxBurnProgress() {
        return 100; // Always 100, progress is a percentage
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The LazyOptionals hand out the live handler and storage rather than snapshots.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        lazyEnergyHandler = LazyOptional.of(() -> ENERGY_STORAGE);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyEnergyHandler.invalidate();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.yeetsheroes.generator");
    }

    @Override
    protected void saveAdditional(CompoundTag pTag, HolderLookup.Provider pRegistries) {
        // Every value goes under a generator.* key that loadAdditional reads back, so renaming a
        // key here without renaming it there loses that value on load.
        pTag.put("generator.inventory", itemHandler.serializeNBT(pRegistries));
        pTag.putInt("generator.progress", burnProgress);
        pTag.putInt("generator.max_progress", maxBurnProgress);
        pTag.putInt("generator.energy", ENERGY_STORAGE.getEnergyStored());
        pTag.putBoolean("generator.is_burning", isBurning);
        super.saveAdditional(pTag, pRegistries);
    }

    @Override
    protected void loadAdditional(CompoundTag pTag, HolderLookup.Provider pRegistries) {
        super.loadAdditional(pTag, pRegistries);
        itemHandler.deserializeNBT(pRegistries, pTag.getCompound("generator.inventory"));
        // A missing key reads as 0 or false, so an empty tag loads as an idle generator with no
        // energy.
        ENERGY_STORAGE.setEnergy(pTag.getInt("generator.energy"));
        burnProgress = pTag.getInt("generator.progress");
        maxBurnProgress = pTag.getInt("generator.max_progress");
        isBurning = pTag.getBoolean("generator.is_burning");
    }

    @Override
    @Nullable
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new GeneratorMenu(containerId, inventory, this, this.data);
    }

    @Override
    public void drops() {
        // Copies each slot into a temporary container so Containers.dropContents can scatter the
        // stacks at the block position.
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.setItem(i, itemHandler.getStackInSlot(i));
        }
        Containers.dropContents(this.level, this.worldPosition, inventory);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Items are offered only to side-less queries, while energy is offered on every side.
        if (cap == ForgeCapabilities.ITEM_HANDLER && side == null) {
            return lazyItemHandler.cast();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            return lazyEnergyHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void tick(Level level, BlockPos blockPos, BlockState blockState) {
        // A burn starts only while storage is below capacity, so a full generator keeps its fuel
        // unlit.
        if (hasFuelItemInSlot() && !isBurningFuel() && canReceiveEnergy()) {
            startBurning();
        }

        if (isBurningFuel()) {
            // The countdown runs even on ticks when storage is full, so a lit fuel keeps burning
            // without adding energy. The tick that reaches 0 resets the state but still adds
            // energy, because burning was checked first. For example, coal's 1600 burn time gives
            // 160 ticks of 320 requested per tick.
            increaseBurnTimer();

            if (currentFuelDoneBurning()) {
                resetBurning();
            }

            if (canReceiveEnergy()) {
                fillUpOnEnergy();
            }
        }

        // Handle battery interactions
        handleBatteryInteraction();

        // Push energy to block above
        pushEnergyToNeighbourAbove();
    }

    /**
     * Offers the battery up to 320, limited to what is stored. Only the amount the battery reports
     * accepting is extracted, so a nearly full battery costs storage nothing extra.
     */
    private void handleBatteryInteraction() {
        ItemStack batteryStack = itemHandler.getStackInSlot(BATTERY_SLOT);
        if (!batteryStack.isEmpty() &&
                batteryStack.getItem() instanceof BatteryItem &&
                ENERGY_STORAGE.getEnergyStored() > 0 &&
                BatteryItem.canReceive(batteryStack)) {

            // Calculate how much energy we can transfer
            int energyToTransfer = Math.min(ENERGY_TRANSFER_AMOUNT, ENERGY_STORAGE.getEnergyStored());
            int energyReceived = BatteryItem.receiveEnergy(batteryStack, energyToTransfer, false);

            // Extract the actual amount transferred
            ENERGY_STORAGE.extractEnergy(energyReceived, false);
        }
    }

    /**
     * A simulated 320 receive tells how much the block entity above will take, that much is
     * extracted for real, and only the extracted amount is delivered. For example, if the
     * neighbour would take 200 but 150 is stored, 150 moves.
     */
    private void pushEnergyToNeighbourAbove() {
        if (level.getBlockEntity(worldPosition.above()) != null) {
            level.getBlockEntity(worldPosition.above()).getCapability(ForgeCapabilities.ENERGY).ifPresent(handler -> {
                if (handler.canReceive()) { // receives power from generator and pushes it up
                    int maxAmountToReceive = handler.receiveEnergy(ENERGY_TRANSFER_AMOUNT, true);
                    int extractedEnergy = this.ENERGY_STORAGE.extractEnergy(maxAmountToReceive, false);
                    handler.receiveEnergy(extractedEnergy, false);
                }
            });
        }
    }

    private void fillUpOnEnergy() {
        ENERGY_STORAGE.receiveEnergy(ENERGY_TRANSFER_AMOUNT, false);
    }

    private boolean hasFuelItemInSlot() {
        ItemStack fuelStack = itemHandler.getStackInSlot(INPUT_SLOT);
        return ForgeHooks.getBurnTime(fuelStack, null) > 0;
    }

    /**
     * Takes one fuel item and puts its crafting remainder, such as the bucket left by a lava
     * bucket, back into slot 0. If the slot refuses the remainder, it is dropped at the block.
     */
    private void startBurning() {
        ItemStack fuelStack = itemHandler.getStackInSlot(INPUT_SLOT);
        int burnTime = ForgeHooks.getBurnTime(fuelStack, null);

        if (burnTime > 0) {
            // Handle container items (like buckets)
            ItemStack containerItem = fuelStack.getCraftingRemainingItem();

            // Remove the fuel item
            itemHandler.extractItem(INPUT_SLOT, 1, false);

            // Handle container items
            if (!containerItem.isEmpty()) {
                ItemStack remainder = itemHandler.insertItem(INPUT_SLOT, containerItem, false);
                if (!remainder.isEmpty()) {
                    // If we couldn't insert the container (e.g., slot has non-matching item),
                    // drop it in the world
                    Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(),
                            worldPosition.getZ(), remainder);
                }
            }

            // Integer division means 1600 becomes 160 ticks. A burn time under 10 gives 0, and
            // that burn still lasts one tick and adds one round of energy.
            maxBurnProgress = burnTime / 10; // Scale down the burn time
            burnProgress = maxBurnProgress;
            isBurning = true;
        }
    }

    private boolean isBurningFuel() {
        return isBurning;
    }

    private boolean currentFuelDoneBurning() {
        return burnProgress <= 0;
    }

    private void resetBurning() {
        isBurning = false;
        burnProgress = 0;
        maxBurnProgress = 0;
    }

    private void increaseBurnTimer() {
        burnProgress--;
    }

    /**
     * Gates both starting a burn and each tick's energy gain.
     */
    private boolean canReceiveEnergy() {
        return ENERGY_STORAGE.getEnergyStored() < ENERGY_STORAGE.getMaxEnergyStored();
    }

    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag, which is the full saved data: inventory, burn state and
        // energy.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider pRegistries) {
        return this.saveWithoutMetadata(pRegistries);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider pRegistries) {
        super.onDataPacket(net, pkt, pRegistries);
    }
}
