package me.lanvanex.yeetsheroes.block.entity.custom;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.IntUnaryOperator;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.lanvanex.yeetsheroes.block.custom.ConfigurableBlockEntityBlock;
import me.lanvanex.yeetsheroes.block.entity.ModEnergyStorage;
import me.lanvanex.yeetsheroes.fluid.ModFluids;
import me.lanvanex.yeetsheroes.fluid.custom.PotionFluidTypes;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Machine block entity whose capabilities, slots, fuels, crafting and syncing are all driven by a
 * Configuration. Subclasses supply recipes through getCurrentRecipe and the other overridable
 * hooks; tick work runs on the server only.
 */
public abstract class ConfigurableBlockEntity extends BlockEntity implements net.minecraft.world.MenuProvider, 
        ConfigurableBlockEntityBlock.InventoryBlockEntity, ConfigurableBlockEntityBlock.TickableBlockEntity {

    protected final Configuration config;
    protected ItemStackHandler itemHandler;
    protected ModEnergyStorage energyStorage;
    protected FluidTank fluidTank;
    
    protected LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    protected LazyOptional<IEnergyStorage> lazyEnergyHandler = LazyOptional.empty();
    protected LazyOptional<IFluidHandler> lazyFluidHandler = LazyOptional.empty();

    // Data Container
    protected ContainerData containerData;

    // Custom data fields
    protected final Object[] customData;
    protected final String[] customDataNames;
    protected final Class<?>[] customDataTypes;

    /**
     * 0 means idle; any positive value means a craft is running.
     */
    protected int progress = 0;
    protected int progressMax = 0;

    /**
     * Fuel timers count down in processed ticks; the Max fields only scale percentages and bars.
     */
    protected int catalystFuel = 0;
    protected int catalystFuelMax = 0;
    protected int burnFuelTime = 0;
    protected int burnFuelTimeMax = 0;
    
    // Track energy changes for updates
    protected int energyStored = 0;
    
    // Fluid state tracking
    protected boolean needsFluidUpdate = false;
    protected int fluidContainerCheckCounter = 0;
    /**
     * Tank contents as of the last change, kept to hand onFluidChanged the previous value.
     */
    protected FluidStack lastFluidStack = FluidStack.EMPTY;
    
    // Tick rate tracking
    protected int tickCounter = 0;
    protected int syncCounter = 0;
    
    public ConfigurableBlockEntity(BlockEntityType<?> pType, BlockPos pPos, BlockState pBlockState, Configuration config) {
        super(pType, pPos, pBlockState);
        this.config = config;
        
        // Initialize custom data arrays
        this.customData = new Object[config.getCustomDataCount()];
        // These are the configuration's own arrays, shared by all its entities. Index i in names,
        // types and customData refers to the same field.
        this.customDataNames = config.getCustomDataNames();
        this.customDataTypes = config.getCustomDataTypes();
        
        // Initialize ContainerData if provider exists
        if (config.getContainerDataProvider() != null) {
            // The provider receives this entity before the item handler, energy storage and fluid
            // tank below are created. It must therefore read them lazily, as
            // DefaultContainerDataProvider does in get, rather than at creation.
            this.containerData = config.getContainerDataProvider().createContainerData(this);
        }
        
        // Initialize capabilities based on configuration
        if (config.getInventorySize() > 0) {
            this.itemHandler = createItemHandler();
        }
        if (config.getEnergyCapacity() > 0) {
            this.energyStorage = createEnergyStorage();
        }
        if (config.getFluidCapacity() > 0) {
            this.fluidTank = createFluidTank();
            this.lastFluidStack = fluidTank.getFluid().copy();
        }
        
        // Initialize custom data with defaults
        for (int i = 0; i < customData.length; i++) {
            // A configured default supplier wins. It is called once per entity, so a supplier that
            // builds a new object gives each entity its own.
            if (config.getCustomDataDefaults().length > i && config.getCustomDataDefaults()[i] != null) {
                customData[i] = config.getCustomDataDefaults()[i].get();
            } else {
                // Type-safe defaults
                if (customDataTypes[i] == Integer.class) {
                    customData[i] = 0;
                } else if (customDataTypes[i] == Boolean.class) {
                    customData[i] = false;
                } else if (customDataTypes[i] == Float.class) {
                    customData[i] = 0.0f;
                } else if (customDataTypes[i] == String.class) {
                    customData[i] = "";
                } else if (customDataTypes[i] == Double.class) {
                    customData[i] = 0.0;
                } else if (customDataTypes[i] == Long.class) {
                    customData[i] = 0L;
                } else {
                    // Any other type starts as null, and saveAdditional writes nothing for it.
                    customData[i] = null;
                }
            }
        }
        
        // Apply custom data values from config
        config.getCustomDataMap().forEach((name, value) -> {
            // Values from customDataValue override the defaults by name; unknown names are
            // ignored. No type check is made, and the same object goes into every entity built
            // from this configuration.
            for (int i = 0; i < customDataNames.length; i++) {
                if (customDataNames[i].equals(name)) {
                    customData[i] = value;
                    break;
                }
            }
        });
        
        // Set default progress time
        this.progressMax = config.getDefaultProgressTime();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        
        if (config.getInventorySize() > 0) {
            // Capabilities are exposed only from onLoad on. Until then getCapability hands out
            // these empty optionals even though the handlers already exist.
            lazyItemHandler = LazyOptional.of(() -> itemHandler);
        }
        if (config.getEnergyCapacity() > 0) {
            lazyEnergyHandler = LazyOptional.of(() -> energyStorage);
        }
        if (config.getFluidCapacity() > 0) {
            lazyFluidHandler = LazyOptional.of(() -> fluidTank);
            lastFluidStack = fluidTank.getFluid().copy();
        }
    }

    // Configuration-driven capability creation
    protected ItemStackHandler createItemHandler() {
        ItemStackHandler handler = new ItemStackHandler(config.getInventorySize()) {
            @Override
            protected void onContentsChanged(int slot) {
                // Order: save flag, subclass hook, fluid trigger, then client sync. Every slot
                // change therefore sends a full update.
                super.onContentsChanged(slot);
                setChanged();
                onInventoryChanged(slot);
                
                // Check if this is a fluid container slot for optimized updates
                if (isFluidContainerSlot(slot)) {
                    needsFluidUpdate = true;
                }
                
                sync(); // Simple sync for any inventory change
            }

            @Override
            public int getSlotLimit(int slot) {
                return config.getSlotLimits().applyAsInt(slot);
            }

            @Override
            public boolean isItemValid(int slot, @NotNull ItemStack stack) {
                return config.getSlotValidators().test(slot, stack);
            }
            
            // When automated insertion is off, only executed calls are refused and simulated calls
            // still go through. pullItemsFromAdjacent relies on this for its capacity check before
            // writing with setStackInSlot.
            @Override
            @NotNull
            public ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
                // Check if automated insertion is allowed
                if (!config.isAllowAutomatedItemInsertion() && !simulate) {
                    return stack; // Reject insertion for automation
                }
                return super.insertItem(slot, stack, simulate);
            }
            
            // As with insertItem, only executed extractions are refused. This class's own code
            // moves items with setStackInSlot and is not affected by this flag.
            @Override
            @NotNull
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Check if automated extraction is allowed
                if (!config.isAllowAutomatedItemExtraction() && !simulate) {
                    return ItemStack.EMPTY; // Reject extraction for automation
                }
                return super.extractItem(slot, amount, simulate);
            }
        };
        
        // Apply configuration setup
        config.getInventorySetup().accept(handler);
        return handler;
    }

    protected ModEnergyStorage createEnergyStorage() {
        return new ModEnergyStorage(config.getEnergyCapacity(), config.getEnergyMaxReceive(), config.getEnergyMaxExtract()) {
            @Override
            public void onEnergyChanged() {
                // The cached value is read before it is overwritten, so the hook gets both the old
                // and the new amount.
                int oldEnergy = ConfigurableBlockEntity.this.energyStored;
                ConfigurableBlockEntity.this.energyStored = getEnergyStored();
                setChanged();
                ConfigurableBlockEntity.this.onEnergyChanged(oldEnergy, ConfigurableBlockEntity.this.energyStored);
                // Mark for network sync when energy changes
                sync();
            }
        };
    }

    protected FluidTank createFluidTank() {
        return new FluidTank(config.getFluidCapacity()) {
            @Override
            protected void onContentsChanged() {
                super.onContentsChanged();
                // The previous stack is copied before lastFluidStack is replaced, so
                // onFluidChanged receives two independent stacks.
                FluidStack oldFluid = lastFluidStack.copy();
                lastFluidStack = getFluid().copy();
                setChanged();
                onFluidChanged(oldFluid, lastFluidStack);
                // Mark for network sync when fluid changes
                sync();
                // Update data fields for GUI
                updateFluidDisplayData();
            }

            @Override
            public boolean isFluidValid(FluidStack stack) {
                return config.getFluidValidator().test(stack);
            }
            
            // On a fluid mismatch, with waste conversion on, the whole tank turns to waste and
            // takes as much as fits; otherwise nothing is accepted.
            @Override
            public int fill(FluidStack resource, FluidAction action) {
                // Different fluid types
                if (!isEmpty() && !resource.isEmpty() && !getFluid().isFluidEqual(resource)) {
                    // Example: a 4000 tank holding 3500 water, offered 1000 lava, accepts 500 and
                    // ends as 4000 waste. This branch does not go through super.fill, so
                    // isFluidValid is not consulted.
                    if (config.isFluidWasteOnMismatch()) {
                        // Convert to waste fluid instead of rejecting
                        int filled = Math.min(resource.getAmount(), getCapacity() - getFluidAmount());
                        if (action.execute()) {
                            // Set the fluid to waste and add the current amount plus the new fluid
                            setFluid(new FluidStack(ModFluids.WASTE_FLUID_SOURCE.get(), getFluidAmount() + filled));
                            // setFluid does not fire the change callback, so it is called here.
                            onContentsChanged();
                        }
                        return filled;
                    } else {
                        // Default behavior - reject different fluids
                        return 0;
                    }
                }
                
                // For potion fluids, check if they have the same effects
                if (getFluid().getFluid() == ModFluids.POTION_FLUID_SOURCE.get() && 
                    resource.getFluid() == ModFluids.POTION_FLUID_SOURCE.get() &&
                    !arePotionFluidsCompatible(getFluid(), resource)) {
                    // Different potion effects - handle based on waste config
                    if (config.isFluidWasteOnMismatch()) {
                        // Convert to waste fluid like other fluids
                        int filled = Math.min(resource.getAmount(), getCapacity() - getFluidAmount());
                        // Reached for potion fluid meeting potion fluid of another type or
                        // custom-effect flag. Waste conversion works as in the branch above.
                        if (action.execute()) {
                            setFluid(new FluidStack(ModFluids.WASTE_FLUID_SOURCE.get(), 
                                getFluidAmount() + filled));
                            onContentsChanged();
                        }
                        return filled;
                    } else {
                        // Don't allow different potions, don't waste them
                        return 0;
                    }
                }
                
                // Normal case - same fluid or empty tank
                return super.fill(resource, action);
            }
        };
    }

    // Update stored fluid display data for client-side GUI display
    protected void updateFluidDisplayData() {
        // Runs on every tank change. The last_fluid_name field is optional, but if declared it
        // must be typed String through customDataType: setCustomData rejects other types, and
        // customData() makes every field an Integer by default.
        FluidStack fluid = fluidTank.getFluid();
        if (fluid.isEmpty()) {
            // Set empty fluid name
            if (hasCustomDataField("last_fluid_name")) {
                setCustomData("last_fluid_name", "");
            }
        } else {
            ResourceLocation fluidRegistryName = ForgeRegistries.FLUIDS.getKey(fluid.getFluid());
            if (fluidRegistryName != null && hasCustomDataField("last_fluid_name")) {
                setCustomData("last_fluid_name", fluidRegistryName.toString());
            }
        }
    }
    
    // Helper method to check if a custom data field exists
    private boolean hasCustomDataField(String fieldName) {
        for (String name : customDataNames) {
            if (name.equals(fieldName)) {
                return true;
            }
        }
        return false;
    }
    
    // Check if this slot is configured as a fluid container slot
    protected boolean isFluidContainerSlot(int slot) {
        // Use the configured fluid slots from config
        return containsSlot(config.getFluidSlots(), slot);
    }
    
    private boolean containsSlot(int[] slots, int targetSlot) {
        for (int slot : slots) {
            if (slot == targetSlot) return true;
        }
        return false;
    }

    protected void removeFromSlot(int slot, int amount) {
        // Works on a copy and writes it back so the slot's change callback fires. Shrinking past
        // the count leaves an empty stack.
        ItemStack stack = itemHandler.getStackInSlot(slot).copy();
        stack.shrink(amount);
        itemHandler.setStackInSlot(slot, stack);
    }


    // Inventory change hook - override in subclasses for specific logic
    protected void onInventoryChanged(int slot) {
    }

    // Rate-limited tick system
    public void tick(Level level, BlockPos pos, BlockState state) {
        if (level.isClientSide) return;
        
        // Check if this block's tick rate allows processing
        tickCounter++;
        // tickCounter counts every server tick, including skipped ones. With a tick rate of 4,
        // work runs when it reaches 4, 8, 12 and so on. Rates of 1 or less, including 0, run every
        // tick.
        if (config.getTickRate() > 1) {
            if ((tickCounter % config.getTickRate()) != 0) {
                return; // Skip this tick based on tick rate
            }
        }
        
        // Batteries and containers fill the stores before energy is pushed out. The catalyst and
        // burn timers update before crafting checks them, and automation runs after crafting so
        // outputs made this tick can be pushed.
        onTickStart();
        
        // Handle battery charging/discharging for battery slots
        handleBatteryInteraction();
        
        // Handle automatic fluid container filling/draining (optimized with triggers)
        if (needsFluidUpdate || (config.isAutoFluidContainerTriggering() && fluidContainerCheckCounter++ >= config.getFluidContainerCheckInterval())) {
            // Without a trigger, a check runs once the counter has reached the interval before
            // incrementing, which is every interval + 1 processed ticks. With an interval of 5 it
            // runs on the 6th. A pending trigger skips the increment but still resets the counter.
            handleFluidContainerInteraction();
            // Cleared after the pass, which also drops any trigger raised by slot changes made
            // during it.
            needsFluidUpdate = false;
            fluidContainerCheckCounter = 0;
        }
        
        // Handle energy transfer between adjacent blocks
        handleEnergy();
        
        // Handle efficient catalyst fuel management (initializes and decreases time)
        handleCatalystFuel();
        
        // Handle efficient burn fuel management
        handleBurnFuelDecrease();
        
        // Handle main crafting logic (only if crafting is enabled)
        if (config.hasCrafting()) {
            handleCrafting();
        }
        
        // Handle item automation
        handleAutomation();
        
        // Handle network synchronization (rate-limited)
        handleNetworkSync();
        
        onTickEnd();
    }
    
    /**
     * Override this to add logic at the start of tick processing
     */
    protected void onTickStart() {
        // Default implementation - override in subclasses
    }
    
    /**
     * Override this to add logic at the end of tick processing
     */
    protected void onTickEnd() {
        // Default implementation - override in subclasses
    }
    
    // Battery handling system
    protected void handleBatteryInteraction() {
        // Handle discharging batteries into internal storage (for machines that input energy)
        // Only discharge if the machine has an input energy slot and can receive energy
        if (config.getEnergyMaxReceive() > 0) {
            // Batteries are only emptied when a receive rate is set. energy(capacity) alone leaves
            // both rates at 0 and disables battery handling.
            for (int slot : config.getEnergyInputSlots()) {
                dischargeBatteryFromSlot(slot);
            }
        }
        
        // Handle charging empty batteries from internal storage (for machines that output energy)
        // Only charge if the machine has an output energy slot and can extract energy
        if (config.getEnergyMaxExtract() > 0) {
            for (int slot : config.getEnergyOutputSlots()) {
                chargeBatteryInSlot(slot);
            }
        }
    }
    
    protected void dischargeBatteryFromSlot(int slot) {
        if (energyStorage == null || energyStorage.getEnergyStored() >= energyStorage.getMaxEnergyStored()) return;
        
        if (slot >= 0 && slot < itemHandler.getSlots()) {
            ItemStack stack = itemHandler.getStackInSlot(slot);
            if (stack.isEmpty()) return;
            
            if (stack.getItem() instanceof BatteryItem) {
                dischargeBatteryItem(stack, slot);
            }
        }
    }
    
    protected void dischargeBatteryItem(ItemStack batteryStack, int slot) {
        if (energyStorage == null) return;
        
        int batteryEnergy = BatteryItem.getEnergyStored(batteryStack);
        if (batteryEnergy <= 0) return;
        
        int maxTransfer = config.getEnergyMaxReceive(); // Use config for max receive rate
        int canFit = energyStorage.getMaxEnergyStored() - energyStorage.getEnergyStored();
        // Each processed tick moves the least of the receive rate, the battery's charge and the
        // room left. A rate of 100, a charge of 60 and room for 500 moves 60.
        int toTransfer = Math.min(maxTransfer, Math.min(batteryEnergy, canFit));
        
        if (toTransfer > 0) {
            // The battery is only simulated first and is then drained by exactly what the storage
            // accepted, so no energy is lost when the storage takes less.
            int extracted = BatteryItem.extractEnergy(batteryStack, toTransfer, true);
            int received = energyStorage.receiveEnergy(extracted, false);
            if (received > 0) {
                BatteryItem.extractEnergy(batteryStack, received, false);
                // The same stack object is written back to fire the slot's change callback, which
                // saves and syncs.
                itemHandler.setStackInSlot(slot, batteryStack);
                setChanged();
                onBatteryDischarged(batteryStack, received);
            }
        }
    }
    
    protected void chargeBatteryInSlot(int slot) {
        if (energyStorage == null || energyStorage.getEnergyStored() <= 0) return;
        
        if (slot >= 0 && slot < itemHandler.getSlots()) {
            ItemStack stack = itemHandler.getStackInSlot(slot);
            if (stack.isEmpty()) return;
            
            if (stack.getItem() instanceof BatteryItem) {
                chargeBatteryItem(stack, slot);
            }
        }
    }
    
    protected void chargeBatteryItem(ItemStack batteryStack, int slot) {
        if (energyStorage == null) return;
        
        int batteryEnergy = BatteryItem.getEnergyStored(batteryStack);
        // getMaxEnergyStored takes no stack, so every battery is treated as having the same
        // capacity.
        int batteryMaxEnergy = BatteryItem.getMaxEnergyStored();
        
        if (batteryEnergy >= batteryMaxEnergy) return;
        
        int maxTransfer = config.getEnergyMaxExtract(); // Use config for max extract rate
        int availableEnergy = energyStorage.getEnergyStored();
        int canCharge = batteryMaxEnergy - batteryEnergy;
        int toTransfer = Math.min(maxTransfer, Math.min(availableEnergy, canCharge));
        
        if (toTransfer > 0) {
            // Mirrors discharging: storage is simulated, the battery receives for real, and
            // storage is then reduced by what the battery took.
            int extracted = energyStorage.extractEnergy(toTransfer, true);
            if (extracted > 0) {
                int received = BatteryItem.receiveEnergy(batteryStack, extracted, false);
                energyStorage.extractEnergy(received, false);
                itemHandler.setStackInSlot(slot, batteryStack);
                setChanged();
                onBatteryCharged(batteryStack, received);
            }
        }
    }

    // Battery hook methods
    protected void onBatteryCharged(ItemStack batteryStack, int energyTransferred) {
        // Default implementation - override in subclasses for specific logic
    }
    
    protected void onBatteryDischarged(ItemStack batteryStack, int energyTransferred) {
        // Default implementation - override in subclasses for specific logic
    }
    
    // Fluid container handling system
    protected void handleFluidContainerInteraction() {
        // Assumes an item handler and a fluid tank both exist whenever fluid slots are configured;
        // neither is null-checked on this path.
        for (int slot : config.getFluidSlots()) {
            if (slot >= 0 && slot < itemHandler.getSlots()) {
                ItemStack containerStack = itemHandler.getStackInSlot(slot);
                // Only single items are handled, since exactly one filled or emptied container
                // replaces the stack.
                if (containerStack.getCount() == 1 && isFluidContainer(containerStack)) {
                    
                    // Try to fill the container if it's empty and we have fluid
                    if (canFill(containerStack, fluidTank)) {
                        ItemStack filledContainer = handleFluidContainerFill(containerStack, fluidTank);
                        // A result that is empty or unchanged means nothing was exchanged, so the
                        // slot is left alone.
                        if (!filledContainer.isEmpty() && !ItemStack.matches(filledContainer, containerStack)) {
                            itemHandler.setStackInSlot(slot, filledContainer);
                            setChanged();
                            onFluidContainerFilled(containerStack, filledContainer, slot);
                        }
                    }
                    
                    // Try to drain the container if it has fluid and we have space
                    if (canDrain(containerStack, fluidTank)) {
                        // Uses the stack read before filling, so a container filled just above is
                        // not drained back in the same pass.
                        ItemStack drainedContainer = handleFluidContainerDrain(containerStack, fluidTank);
                        if (!drainedContainer.isEmpty() && !ItemStack.matches(drainedContainer, containerStack)) {
                            itemHandler.setStackInSlot(slot, drainedContainer);
                            setChanged();
                            onFluidContainerDrained(containerStack, drainedContainer, slot);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Check if an item stack is a fluid container that can be filled or drained
     */
    public static boolean isFluidContainer(ItemStack stack) {
        return isFillableContainer(stack) || hasExtractableFluid(stack);
    }
    
    public static boolean isFillableContainer(ItemStack stack) {
        return stack.is(Items.BUCKET) || stack.is(Items.GLASS_BOTTLE);
    }
    
    public static boolean hasExtractableFluid(ItemStack stack) {
        return stack.is(Items.WATER_BUCKET) || stack.is(Items.LAVA_BUCKET) ||
               stack.is(Items.POTION) || stack.is(ModItems.POTION_BUCKET.get()) ||
               stack.is(ModItems.WASTE_BOTTLE.get()) || stack.is(ModItems.WASTE_BUCKET.get()) ||
               stack.is(ModItems.COAL_TAR_BUCKET.get());
    }
    
    public static boolean canFill(ItemStack container, FluidTank tank) {
        // A non-empty tank is enough here; the amount each container needs is checked when
        // filling.
        return isFillableContainer(container) && !tank.isEmpty();
    }
    
    public static boolean canDrain(ItemStack container, FluidTank tank) {
        return hasExtractableFluid(container) && tank.getFluidAmount() < tank.getCapacity();
    }
    
    /**
     * Fill a container with fluid from the tank
     */
    protected ItemStack handleFluidContainerFill(ItemStack container, FluidTank tank) {
        FluidStack fluid = tank.getFluid();
        if (fluid.isEmpty()) return container;
        
        // A bucket takes 1000 and a bottle 250. A tank holding less, or a fluid with no matching
        // item (such as lava for a bottle), returns the container unchanged.
        if (container.is(Items.BUCKET) && tank.getFluidAmount() >= 1000) {
            if (fluid.getFluid() == Fluids.WATER) {
                tank.drain(1000, IFluidHandler.FluidAction.EXECUTE);
                return new ItemStack(Items.WATER_BUCKET);
            } else if (fluid.getFluid() == Fluids.LAVA) {
                tank.drain(1000, IFluidHandler.FluidAction.EXECUTE);
                return new ItemStack(Items.LAVA_BUCKET);
            } else if (fluid.getFluid() == ModFluids.POTION_FLUID_SOURCE.get()) {
                // Create a potion bucket from the fluid
                tank.drain(1000, IFluidHandler.FluidAction.EXECUTE);
                return createPotionFromFluidStack(fluid, ModItems.POTION_BUCKET.get());
            } else if (fluid.getFluid() == ModFluids.WASTE_FLUID_SOURCE.get()) {
                // Create a waste bucket from the fluid
                tank.drain(1000, IFluidHandler.FluidAction.EXECUTE);
                return new ItemStack(ModItems.WASTE_BUCKET.get());
            } else if (fluid.getFluid() == ModFluids.COAL_TAR_FLUID_SOURCE.get()) {
                // Create a coal tar bucket from the fluid
                tank.drain(1000, IFluidHandler.FluidAction.EXECUTE);
                return new ItemStack(ModItems.COAL_TAR_BUCKET.get());
            }
        } else if (container.is(Items.GLASS_BOTTLE) && tank.getFluidAmount() >= 250) {
            if (fluid.getFluid() == Fluids.WATER) {
                // Create a water potion
                ItemStack water = new ItemStack(Items.POTION);
                water.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER));
                tank.drain(250, IFluidHandler.FluidAction.EXECUTE);
                return water;
            } else if (fluid.getFluid() == ModFluids.POTION_FLUID_SOURCE.get()) {
                // Create a potion bottle from the fluid with effects
                ItemStack potionBottle = createPotionFromFluidStack(fluid, Items.POTION);
                if (!potionBottle.isEmpty()) {
                    tank.drain(250, IFluidHandler.FluidAction.EXECUTE);
                    return potionBottle;
                }
            } else if (fluid.getFluid() == ModFluids.WASTE_FLUID_SOURCE.get()) {
                // Create a waste bottle from the fluid
                tank.drain(250, IFluidHandler.FluidAction.EXECUTE);
                return new ItemStack(ModItems.WASTE_BOTTLE.get());
            }
        }
        
        return container;
    }
    
    /**
     * Drain fluid from a container into the tank
     */
    protected ItemStack handleFluidContainerDrain(ItemStack container, FluidTank tank) {
        FluidStack fluid = extractFluidFromContainer(container);
        // A container is emptied only when its whole content fits. A 4000 tank holding 3500
        // refuses a 1000 bucket.
        if (fluid.isEmpty() || tank.getFluidAmount() + fluid.getAmount() > tank.getCapacity()) {
            return container;
        }
        
        Item emptyContainer = getEmptyContainer(container);
        if (emptyContainer != null) {
            // Goes through the tank's fill, so the validator and the mismatch-to-waste rule apply.
            // Any accepted amount empties the container.
            int filled = tank.fill(fluid, IFluidHandler.FluidAction.EXECUTE);
            if (filled > 0) {
                return new ItemStack(emptyContainer);
            }
        }
        
        return container;
    }
    
    /**
     * Check if a container has fluid data that can be extracted
     */
    public static boolean canExtractFluidFrom(ItemStack container) {
        return !extractFluidFromContainer(container).isEmpty();
    }

    /**
     * Extract fluid stack from a container item
     */
    public static FluidStack extractFluidFromContainer(ItemStack container) {
        if (container.is(Items.WATER_BUCKET)) {
            return new FluidStack(Fluids.WATER, 1000);
        } else if (container.is(Items.LAVA_BUCKET)) {
            return new FluidStack(Fluids.LAVA, 1000);
        } else if (container.is(Items.POTION)) {
            return extractFluidFromPotion(container, 250);
        } else if (container.is(ModItems.POTION_BUCKET.get())) {
            return extractFluidFromPotion(container, 1000);
        } else if (container.is(ModItems.WASTE_BUCKET.get())) {
            return new FluidStack(ModFluids.WASTE_FLUID_SOURCE.get(), 1000);
        } else if (container.is(ModItems.WASTE_BOTTLE.get())) {
            return new FluidStack(ModFluids.WASTE_FLUID_SOURCE.get(), 250);
        } else if (container.is(ModItems.COAL_TAR_BUCKET.get())) {
            return new FluidStack(ModFluids.COAL_TAR_FLUID_SOURCE.get(), 1000);
        }
        return FluidStack.EMPTY;
    }
    
    /**
     * Get the empty container item for a given fluid container
     */
    protected Item getEmptyContainer(ItemStack container) {
        if (container.is(Items.WATER_BUCKET) || container.is(Items.LAVA_BUCKET) ||
            container.is(ModItems.POTION_BUCKET.get()) || container.is(ModItems.WASTE_BUCKET.get()) ||
            container.is(ModItems.COAL_TAR_BUCKET.get())) {
            return Items.BUCKET;
        } else if (container.is(Items.POTION) || container.is(ModItems.WASTE_BOTTLE.get())) {
            return Items.GLASS_BOTTLE;
        }
        return null;
    }
    
    /**
     * Extract fluid from a potion item
     */
    public static FluidStack extractFluidFromPotion(ItemStack potionItem, int amount) {
        PotionContents contents = potionItem.get(DataComponents.POTION_CONTENTS);
        if (contents != null) {
            // A potion without contents yields nothing; contents without a potion count as water.
            Holder<Potion> potionHolder = contents.potion().orElse(Potions.WATER);
            
            if (potionHolder.value() == Potions.WATER.value()) {
                return new FluidStack(Fluids.WATER, amount);
                
            } else {
                // Create custom potion fluid with the potion type and any custom effects
                FluidStack potionFluidStack = new FluidStack(ModFluids.POTION_FLUID_SOURCE.get(), amount);
                
                // Use the fluid's NBT tag to store potion information
                CompoundTag fluidNBT = new CompoundTag();
                // Only the registry name, a flag for custom effects and the colour go into the
                // tag, not the effects themselves.
                String potionRegisteryName = potionHolder.getRegisteredName();
                
                // Store potion type
                fluidNBT.putString("PotionType", potionRegisteryName);
                
                // Store custom effects flag
                if (!contents.customEffects().isEmpty()) {
                    fluidNBT.putBoolean("HasCustomEffects", true);
                }
                
                // Store custom color if any
                if (contents.customColor().isPresent()) {
                    fluidNBT.putInt("CustomColor", contents.customColor().get());
                }
                
                // Attach the NBT to the fluid stack using the proper method
                potionFluidStack.setTag(fluidNBT);
                
                return potionFluidStack;
            }
        }
        return FluidStack.EMPTY;
    }
    
    /**
     * Create a potion item from a FluidStack with NBT tag
     */
    public static ItemStack createPotionFromFluidStack(FluidStack fluidStack, Item bucketItem) {
        ItemStack result = new ItemStack(bucketItem);
        
        if (fluidStack.hasTag()) {
            CompoundTag tag = fluidStack.getTag();
            if (tag.contains("PotionType")) {
                String potionTypeName = tag.getString("PotionType");
                Holder<Potion> potionHolder = getPotionByNameFromRegistry(potionTypeName);
                
                if (potionHolder != null) {
                    PotionContents potionContents;
                    if (tag.contains("CustomColor")) {
                        int customColor = tag.getInt("CustomColor");
                        // The potion is rebuilt from type and colour with an empty custom effect
                        // list.
                        potionContents = new PotionContents(Optional.of(potionHolder), Optional.of(customColor), List.of());
                    } else {
                        potionContents = new PotionContents(potionHolder);
                    }
                    result.set(DataComponents.POTION_CONTENTS, potionContents);
                }
            }
        }
        
        return result;
    }
    
    /**
     * Get a potion by registry name from the potion registry
     */
    public static Holder<Potion> getPotionByNameFromRegistry(String registryName) {
        try {
            ResourceLocation potionId = ResourceLocation.parse(registryName);
            // An unknown name and an unparsable one both fall back to water.
            return BuiltInRegistries.POTION.getHolder(potionId).orElse((Holder.Reference<Potion>) Potions.WATER);
        } catch (Exception e) {
            // Invalid potion registry name
        }
        return Potions.WATER; // Default to water if invalid
    }
    
    /**
     * Check if two potion fluid stacks are compatible (same effects)
     */
    protected boolean arePotionFluidsCompatible(FluidStack existing, FluidStack incoming) {
        // Get potion types
        String existingType = getPotionTypeFromFluidStack(existing);
        // A stack without a PotionType tag counts as water. Colour is not compared, so two colours
        // of the same potion are treated as compatible.
        String incomingType = getPotionTypeFromFluidStack(incoming);
        
        // Must be same potion type
        if (!existingType.equals(incomingType)) {
            return false;
        }
        
        // Check if both have custom effects or both don't
        boolean existingHasCustom = hasCustomEffects(existing);
        boolean incomingHasCustom = hasCustomEffects(incoming);
        
        // If one has custom effects and other doesn't, they're different
        if (existingHasCustom != incomingHasCustom) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Get potion type from a potion fluid stack
     */
    protected String getPotionTypeFromFluidStack(FluidStack fluidStack) {
        if (fluidStack.hasTag()) {
            CompoundTag tag = fluidStack.getTag();
            if (tag.contains("PotionType")) {
                return tag.getString("PotionType");
            }
        }
        return "minecraft:water";
    }
    
    /**
     * Check if a potion fluid stack has custom effects
     */
    protected boolean hasCustomEffects(FluidStack fluidStack) {
        if (fluidStack.hasTag()) {
            CompoundTag tag = fluidStack.getTag();
            return tag.getBoolean("HasCustomEffects");
        }
        return false;
    }

    // Fluid container hook methods
    protected void onFluidContainerFilled(ItemStack emptyContainer, ItemStack filledContainer, int slot) {
        // Called when a fluid container is filled
    }
    
    protected void onFluidContainerDrained(ItemStack filledContainer, ItemStack emptyContainer, int slot) {
        // Called when a fluid container is drained
    }

    // Recipe interface methods - override in subclasses that use crafting
    protected Optional<?> getCurrentRecipe() {
        return Optional.empty();
    }

    protected boolean canOutputCraftingResult(Optional<?> recipeOptional) {
        if (recipeOptional.isEmpty() || itemHandler == null) return false;
        
        // The default recipe methods treat the Optional's content as the output ItemStack. A
        // subclass whose getCurrentRecipe holds anything else must override this and
        // outputCraftingResult too, or the cast fails.
        ItemStack result = (ItemStack) recipeOptional.get();
        if (result.isEmpty()) return false;
        
        for (int outputSlot : config.getOutputSlots()) {
            ItemStack currentOutput = itemHandler.getStackInSlot(outputSlot);
            // A slot fits if it is empty, or holds the same item with room for the whole result.
            // Only the item is compared, not its components.
            if (currentOutput.isEmpty() ||
                    (currentOutput.is(result.getItem()) &&
                            currentOutput.getCount() + result.getCount() <= itemHandler.getSlotLimit(outputSlot))) {
                return true;
            }
        }
        return false;
    }

    protected void outputCraftingResult(Optional<?> recipeOptional) {
        if (recipeOptional.isEmpty() || itemHandler == null) return;
        
        ItemStack result = (ItemStack) recipeOptional.get();
        for (int outputSlot : config.getOutputSlots()) {
            ItemStack currentOutput = itemHandler.getStackInSlot(outputSlot);
            if (currentOutput.isEmpty()) {
                // The result is copied so later growth of this slot cannot alter the recipe's own
                // stack.
                itemHandler.setStackInSlot(outputSlot, result.copy());
                break;
            } else if (currentOutput.is(result.getItem()) &&
                    currentOutput.getCount() + result.getCount() <= itemHandler.getSlotLimit(outputSlot)) {
                // grow changes the stored stack in place, which skips the handler's change
                // callback. finishCrafting's setChanged and sync cover saving and the client
                // update.
                currentOutput.grow(result.getCount());
                break;
            }
        }
    }

    // Energy handling
    protected void handleEnergy() {
        if (config.getEnergyTransferSides().length > 0 && energyStorage != null) {
            // Handle energy transfer for each configured side
            for (int sideValue : config.getEnergyTransferSides()) {
                // The builder stores sides as 3D data values; they are turned back into directions
                // here.
                Direction side = Direction.from3DDataValue(sideValue);
                transferEnergyToAdjacent(side);
            }
        }
    }
    
    /**
     * Transfer energy to adjacent block on the specified side
     */
    protected void transferEnergyToAdjacent(Direction side) {
        if (level == null || energyStorage == null || energyStorage.getEnergyStored() <= 0) return;
        
        BlockPos adjacentPos = worldPosition.relative(side);
        BlockEntity adjacentBE = level.getBlockEntity(adjacentPos);
        
        if (adjacentBE != null) {
            // The neighbour is asked for the face that touches this block, hence the opposite
            // side.
            adjacentBE.getCapability(ForgeCapabilities.ENERGY, side.getOpposite()).ifPresent(cap -> {
                IEnergyStorage otherStorage = cap;
                if (!otherStorage.canReceive()) return;
                int maxTransfer = Math.min(config.getEnergyMaxExtract(), energyStorage.getEnergyStored());
                // The neighbour is simulated first so our storage gives up no more than it will
                // accept. A maxExtract of 0 moves nothing.
                int maxReceive = otherStorage.receiveEnergy(maxTransfer, true);
                int toTransfer = Math.min(maxTransfer, maxReceive);
                
                if (toTransfer > 0) {
                    int extracted = energyStorage.extractEnergy(toTransfer, false);
                    otherStorage.receiveEnergy(extracted, false);
                    setChanged();
                }
            });
        }
    }
    
    // Crafting handling
    protected void handleCrafting() {
        // Handle main crafting logic
        if (isCrafting()) {
            if (canCraft(false)) {
                progress++;
                
                // Consume energy during crafting - handle recipe-specific energy consumption
                int energyPerTick = getRecipeEnergyPerTick(getCurrentRecipe());
                // Energy is drawn once per processed tick after the progress step, at the current
                // recipe's per-tick cost.
                if (energyPerTick > 0 && energyStorage != null) {
                    energyStorage.consumeEnergy(energyPerTick, false);
                }
                
                if (progress >= progressMax) {
                    finishCrafting();
                }
                setChanged();
            } else {
                // Any failed check during a craft discards all progress rather than pausing it.
                resetCrafting();
            }
        } else {
            if (canCraft(true)) {
                startCrafting();
            }
        }
    }
    
    protected boolean canCraft(boolean starting) {
        Optional<?> recipe = getCurrentRecipe();
        if (recipe.isEmpty()) return false;
        
        // Check if output has space
        if (!canOutputCraftingResult(recipe)) return false;
        
        // Check if we need to start crafting (check resource requirements)
        if (starting) {
            // Check energy requirements if energy is used for crafting
            int energyCost = getRecipeEnergyPerTick(recipe) * getRecipeCraftingTime(recipe);
            // Only the start needs the whole recipe's energy in store. For example, 20 per tick
            // over 200 ticks needs 4000 stored. Once a craft is running, stored energy is not
            // checked here again.
            if (energyCost > 0 && (energyStorage == null || energyStorage.getEnergyStored() < energyCost)) {
                return false; // Not enough energy to start crafting
            }
        }

        // Check fluid requirements if fluid is used for crafting
        int fluidCost = getRecipeFluidCost(recipe);
        // Enough fluid is required on every tick, but fluid is only drained when the craft
        // finishes.
        if (fluidCost > 0 && (fluidTank == null || fluidTank.getFluidAmount() < fluidCost)) {
            return false; // Not enough fluid to craft
        }
        
        // Check if catalyst fuel is required and available
        if (config.hasCatalystFuel() && !isCatalyzed() && !hasCatalystFuelItem()) {
            // A catalyst item sitting in a slot is enough here. handleCatalystFuel, earlier in the
            // tick, is what turns it into fuel time.
            return false; // Need catalyst fuel but none available
        }
        
        // Check if burn fuel is required and handle fuel requirements
        if (config.hasBurnFuel()) {
            if (hasRecipeBurnRequired(recipe)) {
                if (!isFuelBurning() && !hasBurnFuelItem()) {
                    return false; // This requires burn fuel and none available
                }
                // This check has a side effect: when no fuel is burning, it consumes a fuel item.
                // It runs on every processed tick through handleCrafting, both before starting and
                // during a craft.
                handleBurnFuelConsume(); // Consume burn fuel if needed
            }
        }
        
        return true;
    }

    /**
     * Override to determine if a recipe requires burn fuel
     */
    protected boolean hasRecipeBurnRequired(Optional<?> recipe) {
        return true; // Default: all recipes require burn fuel if burn fuel is enabled
    }
    
    /**
     * Override to provide recipe-specific crafting time. This method will be called instead of using
     * config.getDefaultProgressTime() directly.
     */
    protected int getRecipeCraftingTime(Optional<?> recipe) {
        return config.getDefaultProgressTime();
    }
    
    /**
     * Override to provide recipe-specific energy consumption per tick. This method will be called instead
     * of using config.getCraftingEnergyPerTick() directly.
     */
    protected int getRecipeEnergyPerTick(Optional<?> recipe) {
        // A total energy cost takes precedence over the per-tick setting and is spread by integer
        // division. 1000 over 200 ticks is 5 per tick; 1000 over 300 ticks is 3.
        if (config.getDefaultEnergyConsumed() > 0 && getRecipeCraftingTime(recipe) > 0)
            return config.getDefaultEnergyConsumed() / getRecipeCraftingTime(recipe);
        // Otherwise use the configured energy per tick
        return config.getCraftingEnergyPerTick();
    }
    
    /**
     * Override to provide recipe-specific fluid consumption. This method will be called instead
     * of using config.getDefaultFluidConsumed() directly.
     */
    protected int getRecipeFluidCost(Optional<?> recipe) {
        // Default implementation - override in subclasses for specific logic
        return config.getDefaultFluidConsumed();
    }
    
    /**
     * Override to provide automatic input consumption. This method will be called
     * when crafting completes to consume the required input items.
     */
    protected void consumeRequiredInputs(Optional<?> recipe) {
        // Default implementation - consume 1 item from each input slot
        if (config.getInputSlots().length > 0) {
            // By default one item is taken from every non-empty input slot, whatever the recipe
            // asked for.
            for (int inputSlot : config.getInputSlots()) {
                ItemStack stack = itemHandler.getStackInSlot(inputSlot);
                if (!stack.isEmpty()) {
                    removeFromSlot(inputSlot, 1);
                }
            }
        }
       // If inputSlots array is empty, no consumption happens
    }

    // Crafting state management
    protected void startCrafting() {
        Optional<?> recipe = getCurrentRecipe();
        if (recipe.isEmpty()) return;
        
        // Progress starts at 1 so isCrafting() is true at once. The craft then finishes after
        // progressMax - 1 further processed ticks: 199 for a time of 200, or 398 game ticks at
        // tick rate 2.
        progress = 1;
        progressMax = getRecipeCraftingTime(recipe);
        onCraftingStarted(recipe);

        setChanged();
        sync();
    }

    protected void finishCrafting() {
        // The recipe is read before inputs are consumed, since consuming them can change what
        // getCurrentRecipe returns; the captured value is what gets output. If no recipe is found,
        // progress is left as is and the next tick's failed canCraft resets it.
        Optional<?> recipe = getCurrentRecipe();
        if (recipe.isEmpty()) return;
        
        // Consume required inputs
        consumeRequiredInputs(recipe);

        // Consume fluid cost if any
        int fluidCost = getRecipeFluidCost(recipe);
        // Drains only when enough fluid is present; otherwise the craft completes without taking
        // fluid.
        if (fluidCost > 0 && fluidTank != null && fluidTank.getFluidAmount() >= fluidCost) {
            fluidTank.drain(fluidCost, IFluidHandler.FluidAction.EXECUTE);
        }
        
        // Output results
        outputCraftingResult(recipe);

        resetCrafting();
        
        // Runs after resetCrafting, so the hook sees progress 0 and the default progressMax.
        onCraftingCompleted(recipe);
        
        setChanged();
        sync();
    }

    protected void resetCrafting() {
        progress = 0;
        // Restores the configured time; a recipe-specific time is set again only by startCrafting.
        progressMax = config.getDefaultProgressTime();

        setChanged();
        sync();
    }

    // Item Automation
    protected void handleAutomation() {
        // Handle pull and push logic with potentially different intervals
        int pullInterval = config.getPullInterval();
        // Intervals are tested only on processed ticks, so they combine with the tick rate. A tick
        // rate of 4 with a pull interval of 10 pulls when tickCounter is a multiple of 20. An
        // interval of 0, the default, disables that direction.
        int pushInterval = config.getPushInterval();
        
        // Handle pulling (from input sides)
        if (pullInterval > 0 && tickCounter % pullInterval == 0) {
            for (Direction side : config.getItemAutomationInputSides()) {
                pullItemsFromAdjacent(side);
            }
        }
        
        // Handle pushing (from output sides)
        if (pushInterval > 0 && tickCounter % pushInterval == 0) {
            for (Direction side : config.getItemAutomationOutputSides()) {
                pushItemsToAdjacent(side);
            }
        }
    }
    
    protected void pushItemsToAdjacent(Direction side) {
        if (level == null || itemHandler == null) return;
        
        BlockPos adjacentPos = worldPosition.relative(side);
        BlockEntity adjacentBE = level.getBlockEntity(adjacentPos);
        
        if (adjacentBE != null) {
            adjacentBE.getCapability(ForgeCapabilities.ITEM_HANDLER, side.getOpposite()).ifPresent(cap -> {
                IItemHandler otherHandler = cap;
                int[] availableSlots = getAllOutputSlots();
                
                for (int slot : availableSlots) {
                    ItemStack stack = itemHandler.getStackInSlot(slot);
                    if (!stack.isEmpty()) {
                        for (int i = 0; i < otherHandler.getSlots(); i++) {
                            // A copy is offered so the neighbour cannot alter the stack still held
                            // in our slot. Only the difference to the remainder is then removed.
                            ItemStack remainder = otherHandler.insertItem(i, stack.copy(), false);
                            if (remainder.getCount() < stack.getCount()) {
                                int inserted = stack.getCount() - remainder.getCount();
                                // Our slot is reduced through removeFromSlot rather than
                                // extractItem, so pushing works even when automated extraction is
                                // refused.
                                removeFromSlot(slot, inserted);
                                setChanged();
                                // Stops after the first neighbour slot that took anything, so each
                                // of our slots feeds at most one neighbour slot per run.
                                break;
                            }
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Get all output slots from all output types (regular outputs, energy outputs, etc.)
     */
    protected int[] getAllOutputSlots() {
        // A set drops duplicate indices and leaves the order unspecified; negative indices are
        // skipped.
        Set<Integer> outputSlots = new HashSet<>();
        
        // Add regular output slots
        for (int slot : config.getOutputSlots()) {
            if (slot >= 0) outputSlots.add(slot);
        }
        
        // Add energy output slots
        for (int slot : config.getEnergyOutputSlots()) {
            if (slot >= 0) outputSlots.add(slot);
        }
        
        return outputSlots.stream().mapToInt(Integer::intValue).toArray();
    }
    
    protected void pullItemsFromAdjacent(Direction side) {
        if (level == null || itemHandler == null) return;
        
        BlockPos adjacentPos = worldPosition.relative(side);
        BlockEntity adjacentBE = level.getBlockEntity(adjacentPos);
        
        if (adjacentBE != null) {
            adjacentBE.getCapability(ForgeCapabilities.ITEM_HANDLER, side.getOpposite()).ifPresent(cap -> {
                IItemHandler otherHandler = cap;
                int[] availableSlots = getAllInputSlots();
                
                for (int slot : availableSlots) {
                    ItemStack currentStack = itemHandler.getStackInSlot(slot);
                    // Moves at most one item into each of our input slots per run. The extraction
                    // is simulated, checked against isItemValid and a simulated insert, and only
                    // then executed.
                    if (currentStack.isEmpty() || currentStack.getCount() < itemHandler.getSlotLimit(slot)) {
                        for (int i = 0; i < otherHandler.getSlots(); i++) {
                            ItemStack extracted = otherHandler.extractItem(i, 1, true);
                            if (!extracted.isEmpty() && itemHandler.isItemValid(slot, extracted)) {
                                ItemStack remainder = itemHandler.insertItem(slot, extracted.copy(), true);
                                if (remainder.isEmpty()) {
                                    extracted = otherHandler.extractItem(i, 1, false);
                                    ItemStack current = itemHandler.getStackInSlot(slot);
                                    // The item is written with setStackInSlot, not insertItem, so
                                    // the automated-insertion permission does not gate pulling.
                                    // The slot's change callback still fires.
                                    itemHandler.setStackInSlot(slot, current.isEmpty() ? extracted : current.copyWithCount(current.getCount() + extracted.getCount()));
                                    setChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Get all input slots from all input types (regular inputs, energy inputs, fluid slots, etc.)
     */
    protected int[] getAllInputSlots() {
        Set<Integer> inputSlots = new HashSet<>();
        
        // Add regular input slots
        for (int slot : config.getInputSlots()) {
            if (slot >= 0) inputSlots.add(slot);
        }
        
        // Add energy input slots
        for (int slot : config.getEnergyInputSlots()) {
            if (slot >= 0) inputSlots.add(slot);
        }
        
        // Add fluid container slots (they accept items)
        for (int slot : config.getFluidSlots()) {
            // Fluid container slots count as inputs, so buckets and bottles can be pulled in from
            // neighbours.
            if (slot >= 0) inputSlots.add(slot);
        }
        
        return inputSlots.stream().mapToInt(Integer::intValue).toArray();
    }
    
    // Time-based catalyst system (similar to burn time) - catalyst fuel items have catalystFuelTime
    protected boolean hasCatalystFuelItem() {
        if (!config.hasCatalystFuel() || itemHandler == null) return false;
        
        for (int catalystSlot : config.getCatalystFuelSlots()) {
            ItemStack catalystItem = itemHandler.getStackInSlot(catalystSlot);
            if (!catalystItem.isEmpty() && config.getCatalystFuelValidator().test(catalystItem)) {
                return true;
            }
        }
        return false;
    }
    
    protected void consumeCatalystFuel() {
        if (!config.hasCatalystFuel() || itemHandler == null) return;
        
        for (int catalystSlot : config.getCatalystFuelSlots()) {
            ItemStack catalystItem = itemHandler.getStackInSlot(catalystSlot);
            if (!catalystItem.isEmpty() && config.getCatalystFuelValidator().test(catalystItem)) {
                removeFromSlot(catalystSlot, 1);
                // If catalystFuelTime is 0, the item is used up without making isCatalyzed() true,
                // so another item is taken on the next processed tick.
                catalystFuelMax = config.getCatalystFuelTime();
                catalystFuel = catalystFuelMax;
                setChanged();
                sync();
                return;
            }
        }
    }

    // This manages the catalyst fuel time - initializes if needed and decreases time while crafting
    protected void handleCatalystFuel() {
        if (!config.hasCatalystFuel()) return;

        // If not catalyzed, try to consume from slot
        if (!isCatalyzed() && hasCatalystFuelItem()) {
            // A new catalyst item is taken only once the previous time has run out. This happens
            // before handleCrafting, so canCraft sees the new time in the same tick.
            consumeCatalystFuel();
        }

        // If crafting and catalyzed, decrease time
        if (isCrafting() && isCatalyzed()) {
            // Catalyst time only counts down while crafting, unlike burn fuel.
            catalystFuel--;
            setChanged();
            sync(); // Update client GUI
        }
    }
    
    /**
     * Add catalyst fuel time directly.
     *
     * @param catalystTime The catalyst time to add
     */
    public void addCatalystFuelTime(int catalystTime) {
        // catalystFuelMax is not raised, so getCatalystFuelPercentage can exceed 100 after adding
        // time.
        catalystFuel += catalystTime;
        setChanged();
        sync();
    }
    
    /**
     * Deduct catalyst fuel time directly, never going below zero.
     *
     * @param catalystCost The catalyst time cost to deduct
     */
    public void deductCatalystFuelTime(int catalystCost) {
        catalystFuel = Math.max(0, catalystFuel - catalystCost);
        setChanged();
        sync();
    }

    // Time-based burn fuel system (similar to furnace fuel) - burn fuel items add burn fuel time and they burn out intuitively
    protected boolean hasBurnFuelItem() {
        if (!config.hasBurnFuel() || itemHandler == null) return false;
        
        for (int fuelSlot : config.getBurnFuelSlots()) {
            ItemStack fuelItem = itemHandler.getStackInSlot(fuelSlot);
            if (!fuelItem.isEmpty() && isBurnFuel(fuelItem)) {
                return true;
            }
        }
        return false;
    }
    
    protected void consumeBurnFuel() {
        if (!config.hasBurnFuel() || itemHandler == null) return;
        
        for (int fuelSlot : config.getBurnFuelSlots()) {
            ItemStack fuelItem = itemHandler.getStackInSlot(fuelSlot);
            if (!fuelItem.isEmpty() && isBurnFuel(fuelItem)) {
                // Uses a null recipe type, the same lookup isBurnFuel uses to pick the item.
                int originalBurnTime = ForgeHooks.getBurnTime(fuelItem, null);
                if (originalBurnTime > 0) {
                    // Burn time is scaled and truncated: 1600 × 0.5 gives 800. Anything that
                    // truncates to 0 is raised to 1, so consuming an item always starts a burn.
                    int adjustedBurnTime = (int) (originalBurnTime * config.getBurnFuelSpeedMultiplier());
                    if (adjustedBurnTime <= 0) adjustedBurnTime = 1;
                    
                    removeFromSlot(fuelSlot, 1);
                    
                    // Set the burn fuel time to the new value (ensuring it's at least 1)
                    burnFuelTimeMax = adjustedBurnTime;
                    burnFuelTime = burnFuelTimeMax;
                    setChanged();
                    sync();
                    return;
                }
            }
        }
    }

    // This manages the burn fuel time - decreases time every tick while burning
    protected void handleBurnFuelDecrease() {
        if (!config.hasBurnFuel()) return;

        // If burning, decrease time
        if (isFuelBurning()) {
            // Burn time counts down whenever fuel is burning, crafting or not. A consumed item
            // keeps burning after crafting stops.
            burnFuelTime--;
            setChanged();
            sync(); // Update client GUI
        }
    }

    // This consumes burn fuel if needed and available
    protected void handleBurnFuelConsume() {
        if (!config.hasBurnFuel()) return;

        // If not burning and we need fuel, try to consume from slot
        if (!isFuelBurning() && hasBurnFuelItem()) {
            consumeBurnFuel();
        }
    }
    
    /**
     * Check if an item is a valid burn fuel item (has burn time)
     */
    public static boolean isBurnFuel(ItemStack stack) {
        int burnTime = ForgeHooks.getBurnTime(stack, null);
        return burnTime > 0;
    }



     // Network Synchronization
    
    /**
     * Handle rate-limited network synchronization
     */
    protected void handleNetworkSync() {
        if (config.isSyncOnTick()) {
            syncCounter++;
            // The interval also counts processed ticks only. A tick rate of 2 with an interval of
            // 20 syncs every 40 game ticks, and an interval of 1 or less syncs on every processed
            // tick.
            if (syncCounter >= config.getSyncInterval()) {
                sync();
                syncCounter = 0;
            }
        }
    }

    protected void sync() {
        if (level != null) {
            // On the server this makes watching clients receive getUpdatePacket. Because
            // getUpdateTag is the full save tag, each call sends inventory, fluid, timers,
            // counters and custom data, and many paths call this several times in one tick.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }


    // Capabilities
    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side is ignored: every face, and a null side, gets the same handler.
        if (cap == ForgeCapabilities.ITEM_HANDLER && itemHandler != null) {
            return lazyItemHandler.cast();
        }
        if (cap == ForgeCapabilities.ENERGY && energyStorage != null) {
            return lazyEnergyHandler.cast();
        }
        if (cap == ForgeCapabilities.FLUID_HANDLER && fluidTank != null) {
            return lazyFluidHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyEnergyHandler.invalidate();
        lazyFluidHandler.invalidate();
    }

    // NBT Handling
    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.saveAdditional(tag, registries);

        if (itemHandler != null && config.getInventorySize() > 0) {
            tag.put("inventory", itemHandler.serializeNBT(registries));
        }

        if (energyStorage != null && config.getEnergyCapacity() > 0) {
            tag.putInt("energy", energyStorage.getEnergyStored());
        }

        if (fluidTank != null && config.getFluidCapacity() > 0) {
            CompoundTag fluidTag = new CompoundTag();
            fluidTank.writeToNBT(fluidTag);
            tag.put("fluid", fluidTag);
        }

        if (config.hasCrafting()) {
            tag.putInt("progress", progress);
            tag.putInt("progress_max", progressMax);
        }
        
        if (config.hasCatalystFuel()) {
            tag.putInt("catalyst_fuel_time", catalystFuel);
            tag.putInt("catalyst_fuel_time_max", catalystFuelMax);
        }
        
        if (config.hasBurnFuel()) {
            tag.putInt("burn_fuel_time", burnFuelTime);
            tag.putInt("burn_fuel_time_max", burnFuelTimeMax);
        }
        
        // Values of types other than the six below, and nulls, are not written.
        if (config.getCustomDataCount() > 0) {
            CompoundTag customDataTag = new CompoundTag();
            for (int i = 0; i < customData.length; i++) {
                String name = customDataNames[i];
                Object value = customData[i];
                
                // Save based on the type
                if (value instanceof Integer) {
                    customDataTag.putInt(name, (Integer) value);
                } else if (value instanceof Boolean) {
                    customDataTag.putBoolean(name, (Boolean) value);
                } else if (value instanceof Float) {
                    customDataTag.putFloat(name, (Float) value);
                } else if (value instanceof String) {
                    customDataTag.putString(name, (String) value);
                } else if (value instanceof Double) {
                    customDataTag.putDouble(name, (Double) value);
                } else if (value instanceof Long) {
                    customDataTag.putLong(name, (Long) value);
                }
            }
            tag.put("custom_data", customDataTag);
        }

        // Save tick counters
        tag.putInt("tick_counter", tickCounter);
        // Together with tickCounter, these keep rate-limited work in phase across reloads and
        // update packets.
        tag.putInt("sync_counter", syncCounter);
        tag.putInt("fluid_container_check_counter", fluidContainerCheckCounter);
        tag.putBoolean("needs_fluid_update", needsFluidUpdate);
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag nbt, HolderLookup.@NotNull Provider registries) {
        super.loadAdditional(nbt, registries);
        
        // A tag without "inventory" keeps the current contents.
        if (itemHandler != null && nbt.contains("inventory")) {
            itemHandler.deserializeNBT(registries, nbt.getCompound("inventory"));
        }

        if (energyStorage != null) {
            if (nbt.contains("energy")) {
                energyStorage.setEnergy(nbt.getInt("energy"));
            }
            // Refreshing the cache after loading keeps the next onEnergyChanged from reporting a
            // stale old value.
            energyStored = energyStorage.getEnergyStored();
        }

        if (fluidTank != null && nbt.contains("fluid")) {
            fluidTank.readFromNBT(nbt.getCompound("fluid"));
            // Likewise for the fluid, so the next onFluidChanged compares against the loaded
            // contents.
            lastFluidStack = fluidTank.getFluid().copy();
        }

        if (config.hasCrafting()) {
            // Missing keys read as 0, so a tag without progress_max leaves progressMax at 0 and
            // the progress getters report 0.
            progress = nbt.getInt("progress");
            progressMax = nbt.getInt("progress_max");
        }
        
        if (config.hasCatalystFuel()) {
            catalystFuel = nbt.getInt("catalyst_fuel_time");
            catalystFuelMax = nbt.getInt("catalyst_fuel_time_max");
        }
        
        if (config.hasBurnFuel()) {
            burnFuelTime = nbt.getInt("burn_fuel_time");
            burnFuelTimeMax = nbt.getInt("burn_fuel_time_max");
        }
        
        if (nbt.contains("custom_data") && config.getCustomDataCount() > 0) {
            CompoundTag customDataTag = nbt.getCompound("custom_data");
            for (int i = 0; i < customData.length; i++) {
                String name = customDataNames[i];
                
                // Load based on the expected type
                if (customDataTypes[i] == Integer.class && customDataTag.contains(name)) {
                    // Each field is read as its declared type. A tag of another type under the
                    // same name reads as that type's zero value.
                    customData[i] = customDataTag.getInt(name);
                } else if (customDataTypes[i] == Boolean.class && customDataTag.contains(name)) {
                    customData[i] = customDataTag.getBoolean(name);
                } else if (customDataTypes[i] == Float.class && customDataTag.contains(name)) {
                    customData[i] = customDataTag.getFloat(name);
                } else if (customDataTypes[i] == String.class && customDataTag.contains(name)) {
                    customData[i] = customDataTag.getString(name);
                } else if (customDataTypes[i] == Double.class && customDataTag.contains(name)) {
                    customData[i] = customDataTag.getDouble(name);
                } else if (customDataTypes[i] == Long.class && customDataTag.contains(name)) {
                    customData[i] = customDataTag.getLong(name);
                }
            }
        }

        // Load tick counters
        tickCounter = nbt.getInt("tick_counter");
        syncCounter = nbt.getInt("sync_counter");
        fluidContainerCheckCounter = nbt.getInt("fluid_container_check_counter");
        needsFluidUpdate = nbt.getBoolean("needs_fluid_update");
    }

    @Override
    public void drops() {
        if (itemHandler != null) {
            SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                inventory.setItem(i, itemHandler.getStackInSlot(i));
            }
            Containers.dropContents(level, worldPosition, inventory);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider pRegistries) {
        // Reuses the save output so clients read it back through the same loadAdditional. This is
        // what carries custom data, fuel timers and progress to the client.
        return saveWithoutMetadata(pRegistries);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    // Public API
    public void setCustomData(String name, Object value) {
        for (int i = 0; i < customDataNames.length; i++) {
            if (customDataNames[i].equals(name)) {
                // Type safety check
                if (customDataTypes[i].isInstance(value)) {
                    // The value must be an instance of the declared boxed type, so an Integer
                    // field rejects a Long.
                    customData[i] = value;
                    setChanged();
                    
                    // Sync if configured to do so
                    if (config.getAutoSyncedFields().contains(name)) {
                        // customData() registers every declared name, so by default every change
                        // made here syncs.
                        sync();
                    }
                    return;
                } else {
                    throw new IllegalArgumentException("Invalid type for custom data field '" + name + 
                        "'. Expected " + customDataTypes[i].getSimpleName() + 
                        ", got " + value.getClass().getSimpleName());
                }
            }
        }
        throw new IllegalArgumentException("No custom data field named: " + name);
    }

    /**
     * Get a custom data value with type casting.
     * Example: boolean canUse = getCustomData("can_use", Boolean.class);
     * 
     * @param name Field name
     * @param type Expected class type
     * @param <T> Generic type parameter
     * @return The field value cast to the expected type
     * @throws ClassCastException if the field type doesn't match
     */
    @SuppressWarnings("unchecked")
    public <T> T getCustomData(String name, Class<T> type) {
        for (int i = 0; i < customDataNames.length; i++) {
            if (customDataNames[i].equals(name)) {
                // isInstance accepts supertypes, so an Integer field can be fetched as
                // Number.class.
                if (type.isInstance(customData[i])) {
                    return (T) customData[i];
                } else {
                    throw new ClassCastException("Cannot cast field '" + name + 
                        "' of type " + customData[i].getClass().getSimpleName() + 
                        " to " + type.getSimpleName());
                }
            }
        }
        throw new IllegalArgumentException("No custom data field named: " + name);
    }

    /**
     * Get the current crafting progress as a percentage (0-100)
     */
    public int getProgressPercentage() {
        // Integer division: 50 of 200 gives 25. The result stays 0 while progressMax is 0.
        return progressMax > 0 ? (progress * 100) / progressMax : 0;
    }

    /**
     * Get the progress scaled to a given size for GUI rendering.
     *
     * @param size The desired scale size
     * @return Progress scaled to the given size
     */
    public int getScaledProgress(int size) {
        int progress = this.progress;
        int progressMax = this.progressMax;
        // Example: progress 50 of 200 at size 24 gives 6.
        return progressMax > 0 && getProgressMax() != 0 && getProgress() != 0 ? progress * size / progressMax : 0;
    }
    
    /**
     * Get the current energy level as a percentage (0-100)
     */
    public int getEnergyPercentage() {
        // Stored energy × 100 is computed in int, so the result holds only for up to 21,474,836
        // stored.
        return energyStorage != null ? (energyStorage.getEnergyStored() * 100) / energyStorage.getMaxEnergyStored() : 0;
    }
    
    /**
     * Get the energy scaled to a given size
     */
    public int getScaledEnergy(int size) {
        int energyStored = getEnergyStored();
        int maxEnergy = getEnergyStoredMax();
        return energyStorage != null && getEnergyStoredMax() != 0 && getEnergyStored() != 0 ? energyStored * size / maxEnergy : 0;
    }
    
    /**
     * Get the current fluid level as a percentage (0-100)
     */
    public int getFluidPercentage() {
        // A tank exists only for a positive capacity, so the divisor is never 0 here.
        return fluidTank != null ? (fluidTank.getFluidAmount() * 100) / fluidTank.getCapacity() : 0;
    }
    
    /**
     * Get the fluid level scaled to a given size
     */
    public int getScaledFluid(int size) {
        int fluidStored = getFluidStored();
        int fluidCapacity = getFluidCapacity();
        return fluidTank != null && getFluidCapacity() != 0 && getFluidStored() != 0 ? fluidStored * size / fluidCapacity : 0;
    }
    
    /**
     * Get the current catalyst fuel time as a percentage (0-100)
     */
    public int getCatalystFuelPercentage() {
        return catalystFuelMax > 0 ? (catalystFuel * 100) / catalystFuelMax : 0;
    }
    
    /**
     * Get the catalyst fuel time scaled to a given size
     */
    public int getScaledCatalystFuel(int size) {
        int catalystFuelMax = getCatalystFuelMax();
        int catalystFuel = getCatalystFuel();
        return catalystFuelMax > 0 && getCatalystFuelMax() != 0 && getCatalystFuel() != 0 ? (catalystFuel * size) / catalystFuelMax : 0;
    }
    
    /**
     * Get the current burn fuel time as a percentage (0-100)
     */
    public int getBurnFuelPercentage() {
        return burnFuelTimeMax > 0 ? (burnFuelTime * 100) / burnFuelTimeMax : 0;
    }
    
    /**
     * Get the burn fuel time scaled to a given size
     */
    public int getScaledBurnFuel(int size) {
        int burnFuelTimeMax = getBurnFuelTimeMax();
        int burnFuelTime = getBurnFuelTime();
        return burnFuelTimeMax > 0 && getBurnFuelTimeMax() != 0 && getBurnFuelTime() != 0 ? (burnFuelTime * size) / burnFuelTimeMax : 0;
    }
    
    /**
     * Check if the machine is currently working (crafting or burning fuel)
     */
    public boolean isWorking() {
        return isCrafting() || isFuelBurning();
    }
    
    /**
     * Get the current energy stored
     */
    public int getEnergyStored() {
        return energyStorage != null ? energyStorage.getEnergyStored() : 0;
    }
    
    /**
     * Get the maximum energy capacity
     */
    public int getEnergyStoredMax() {
        return energyStorage != null ? energyStorage.getMaxEnergyStored() : 0;
    }
    
    /**
     * Get the current fluid amount
     */
    public int getFluidStored() {
        return fluidTank != null ? fluidTank.getFluidAmount() : 0;
    }
    
    /**
     * Get the maximum fluid capacity
     */
    public int getFluidCapacity() {
        return fluidTank != null ? fluidTank.getCapacity() : 0;
    }
    
    /**
     * Get the current fluid stack
     */
    public FluidStack getFluidStack() {
        return fluidTank != null ? fluidTank.getFluid() : FluidStack.EMPTY;
    }
    
    /**
     * Check if a specific slot is accessible to automation
     */
    public boolean isSlotValidForAutomation(int slot) {
        // Check if this is an output slot (for extraction)
        if (isOutputSlot(slot)) {
            // Output lists are checked first, so a slot listed as both input and output follows
            // the extraction permission.
            return config.isAllowAutomatedItemExtraction();
        }
        
        // Check if this is an input slot (for insertion)
        if (isInputSlot(slot)) {
            return config.isAllowAutomatedItemInsertion();
        }
        
        // Default to false for slots that are neither input nor output
        return false;
    }
    
    protected boolean isOutputSlot(int slot) {
        return containsSlot(config.getOutputSlots(), slot) ||
               containsSlot(config.getEnergyOutputSlots(), slot);
    }
    
    protected boolean isInputSlot(int slot) {
        return containsSlot(config.getInputSlots(), slot) ||
               containsSlot(config.getEnergyInputSlots(), slot) ||
               containsSlot(config.getFluidSlots(), slot);
    }
    
    /**
     * Get a user-friendly display name for the current fluid, handling special cases like potions
     */
    public Component getFluidDisplayName() {
        if (fluidTank == null || fluidTank.isEmpty()) {
            return Component.translatable("screen.yeetsheroes.empty");
        }
        
        FluidStack fluid = fluidTank.getFluid();
        
        // Special handling for potion fluids
        if (fluid.getFluid() == ModFluids.POTION_FLUID_SOURCE.get()) {
            return getPotionFluidDisplayName(fluid);
        }
        
        // For other fluids, use the default display name
        return fluid.getDisplayName();
    }
    
    /**
     * Get a user-friendly display name for a potion fluid stack
     */
    protected Component getPotionFluidDisplayName(FluidStack fluidStack) {
        if (fluidStack.hasTag()) {
            CompoundTag tag = fluidStack.getTag();
            if (tag.contains("PotionType")) {
                String potionTypeName = tag.getString("PotionType");
                return PotionFluidTypes.createPotionDisplayName(potionTypeName);
            }
        }
        
        // Fallback to generic potion name
        return Component.translatable("item.minecraft.potion.effect.empty");
    }
    
    /**
     * Check if the current fluid is lava
     */
    public boolean isFluidLava() {
        return fluidTank != null && fluidTank.getFluid().getFluid() == Fluids.LAVA;
    }
    
    /**
     * Check if the current fluid is waste
     */
    public boolean isFluidWaste() {
        return fluidTank != null && fluidTank.getFluid().getFluid() == ModFluids.WASTE_FLUID_SOURCE.get();
    }
    
    /**
     * Get the display name for this block entity
     */
    public Component getDisplayName() {
        return config.getDisplayName();
    }
    
    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        if (config.hasMenu() && config.getMenuProvider() != null) {
            return config.getMenuProvider().createMenu(containerId, inventory, this);
        }
        return null;
    }
    
    /**
     * Get the ContainerData for automatic GUI synchronization
     */
    public ContainerData getContainerData() {
        return containerData;
    }

    protected void onEnergyChanged(int oldEnergy, int newEnergy) {
        // Default implementation - override in subclasses for specific logic
    }

    
    protected void onFluidChanged(FluidStack oldFluid, FluidStack newFluid) {
        // Default implementation - override in subclasses for specific logic
    }
    
    protected void onCraftingStarted(Optional<?> recipe) {
        // Default implementation - override in subclasses for specific logic
    }
    
    protected void onCraftingCompleted(Optional<?> recipe) {
        // Default implementation - override in subclasses for specific logic
    }


    // Getters
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }
    
    public ModEnergyStorage getEnergyStorage() {
        return energyStorage;
    }
    
    public FluidTank getFluidTank() {
        return fluidTank;
    }
    
    public Configuration getConfig() {
        return config;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public boolean isCrafting() {
        return progress > 0;
    }
    
    public int getCatalystFuel() {
        return catalystFuel;
    }
    
    public int getCatalystFuelMax() {
        return catalystFuelMax;
    }
    
    public int getBurnFuelTime() {
        return burnFuelTime;
    }
    
    public int getBurnFuelTimeMax() {
        return burnFuelTimeMax;
    }
    
    public boolean isCatalyzed() {
        return catalystFuel > 0;
    }
    
    public boolean isFuelBurning() {
        return burnFuelTime > 0;
    }

    /**
     * Get all custom data values as an array.
     * WARNING: Modifying the returned array will not affect the actual field values.
     * Use getCustomData(name, type) and setCustomData(name, value) for safe access.
     * 
     * @return Copy of the custom data array
     */
    public Object[] getCustomDataArray() {
        // Only the array is copied; mutable values inside it are the same objects.
        return customData.clone();
    }
    
    // Configuration Class
    public static class Configuration {

        // Display
        private Component displayName = Component.empty();

        // Inventory
        private int inventorySize = 0;
        private IntUnaryOperator slotLimits = slot -> 64;
        private BiPredicate<Integer, ItemStack> slotValidators = (slot, stack) -> true;
        private Consumer<ItemStackHandler> inventorySetup = handler -> {}; // Custom slot setup callback

        // Slot Definitions
        private int[] energyInputSlots = new int[0];
        private int[] energyOutputSlots = new int[0];
        private int[] inputSlots = new int[0];
        private int[] fluidSlots = new int[0]; // slots that accept fluid containers (buckets, etc.)
        private int[] outputSlots = new int[0];
        private int[] catalystFuelSlots = new int[0];
        private int[] burnFuelSlots = new int[0];

        // Energy
        private int energyCapacity = 0;
        private int energyMaxReceive = 0;
        private int energyMaxExtract = 0;
        private int[] energyTransferSides = new int[0]; // which sides can transfer energy

        // Fluid
        private int fluidCapacity = 0;
        private Predicate<FluidStack> fluidValidator = (fluid) -> true;
        private boolean fluidWasteOnMismatch = false; // convert different fluids to waste instead of rejecting
        private boolean autoFluidContainerTriggering = false;
        private int fluidContainerCheckInterval = 0;

        // Crafting
        private boolean hasCrafting = false;
        private int defaultProgressTime = 200;
        private int craftingEnergyPerTick = 0; // energy consumed per tick during crafting (for continuous energy machines)
        private int defaultEnergyConsumed = 0; // total energy cost for completed recipes
        private int defaultFluidConsumed = 0; // total fluid cost for recipe-based crafting

        // Catalyst Fuel (consumed continuously while crafting)
        private boolean hasCatalystFuel = false;
        private Predicate<ItemStack> catalystFuelValidator = (stack) -> stack.is(net.minecraft.world.item.Items.BLAZE_POWDER);
        private int catalystFuelTime = 0;

        // Burn Fuel
        private boolean hasBurnFuel = false;
        private double burnFuelSpeedMultiplier = 1.0; // Multiplier applied to an item's burn time
        
        // Custom Data
        private int customDataCount = 0;
        private String[] customDataNames = new String[0];
        private Class<?>[] customDataTypes = new Class<?>[0];
        private Supplier<Object>[] customDataDefaults = new Supplier[0];
        private java.util.Map<String, Object> customDataMap = new HashMap<>();

        // Automation
        private Direction[] itemAutomationInputSides = Direction.values();
        private Direction[] itemAutomationOutputSides = Direction.values();
        private int pullInterval = 0; // ticks between pulling from adjacent inventories
        private int pushInterval = 0; // ticks between pushing to adjacent inventories
        private boolean allowAutomatedItemExtraction = true; // allow hoppers/pipes to extract from output slots
        private boolean allowAutomatedItemInsertion = true; // allow hoppers/pipes to insert into input slots

        // GUI Menu
        private MenuProvider menuProvider = null;
        private ContainerDataProvider containerDataProvider = null;
        private boolean hasMenu = false;

        // Network Sync
        private boolean syncOnTick = false; // whether to sync periodically while ticking
        private int syncInterval = 20; // ticks between periodic syncs

        // Data Field Configuration
        private final Set<String> autoSyncedFields = new HashSet<>();
        
        // Tick Rate Configuration
        private int tickRate = 1; // Execute every N ticks (1 = every tick, 2 = every other tick, etc.)
        
        // Factory for the block entity's container menu
        public interface MenuProvider {
            AbstractContainerMenu createMenu(int containerId, Inventory inventory, ConfigurableBlockEntity blockEntity);
        }
        
        // Data Container Provider Interface
        public interface ContainerDataProvider {
            ContainerData createContainerData(ConfigurableBlockEntity blockEntity);
        }
        
        // Default full Data Container Implementation
        public static class DefaultContainerDataProvider implements ContainerDataProvider {
            @Override
            public ContainerData createContainerData(ConfigurableBlockEntity blockEntity) {
                // Vanilla sends ContainerData values to the client as 16-bit numbers, so energy or
                // fluid amounts above 32767 arrive truncated.
                return new SimpleContainerData(6) {
                    @Override
                    public int get(int index) {
                        // get reads live values from the entity on every call, so values written
                        // through set are never returned here.
                        return switch (index) {
                            case 0 -> blockEntity.getProgress();
                            case 1 -> blockEntity.getProgressMax();
                            case 2 -> blockEntity.getEnergyStored();
                            case 3 -> blockEntity.getEnergyStoredMax();
                            case 4 -> blockEntity.getFluidStored();
                            case 5 -> blockEntity.getFluidCapacity();
                            default -> 0;
                        };
                    }
                };
            }
        }
        
        public static Builder builder() {
            return new Builder();
        }
        
        // Getters
        public Component getDisplayName() { return displayName; }
        public int getInventorySize() { return inventorySize; }
        public IntUnaryOperator getSlotLimits() { return slotLimits; }
        public BiPredicate<Integer, ItemStack> getSlotValidators() { return slotValidators; }
        public Consumer<ItemStackHandler> getInventorySetup() { return inventorySetup; }
        public int[] getEnergyInputSlots() { return energyInputSlots; }
        public int[] getEnergyOutputSlots() { return energyOutputSlots; }
        public int[] getInputSlots() { return inputSlots; }
        public int[] getFluidSlots() { return fluidSlots; }
        public int[] getOutputSlots() { return outputSlots; }
        public int[] getCatalystFuelSlots() { return catalystFuelSlots; }
        public int[] getBurnFuelSlots() { return burnFuelSlots; }
        public int getEnergyCapacity() { return energyCapacity; }
        public int getEnergyMaxReceive() { return energyMaxReceive; }
        public int getEnergyMaxExtract() { return energyMaxExtract; }
        public int[] getEnergyTransferSides() { return energyTransferSides; }
        public int getFluidCapacity() { return fluidCapacity; }
        public Predicate<FluidStack> getFluidValidator() { return fluidValidator; }
        public boolean isFluidWasteOnMismatch() { return fluidWasteOnMismatch; }
        public boolean isAutoFluidContainerTriggering() { return autoFluidContainerTriggering; }
        public int getFluidContainerCheckInterval() { return fluidContainerCheckInterval; }
        public boolean hasCrafting() { return hasCrafting; }
        public int getDefaultProgressTime() { return defaultProgressTime; }
        public int getCraftingEnergyPerTick() { return craftingEnergyPerTick; }
        public int getDefaultEnergyConsumed() { return defaultEnergyConsumed; }
        public int getDefaultFluidConsumed() { return defaultFluidConsumed; }
        public boolean hasCatalystFuel() { return hasCatalystFuel; }
        public Predicate<ItemStack> getCatalystFuelValidator() { return catalystFuelValidator; }
        public int getCatalystFuelTime() { return catalystFuelTime; }
        public boolean hasBurnFuel() { return hasBurnFuel; }
        public double getBurnFuelSpeedMultiplier() { return burnFuelSpeedMultiplier; }
        public int getCustomDataCount() { return customDataCount; }
        public String[] getCustomDataNames() { return customDataNames; }
        public Class<?>[] getCustomDataTypes() { return customDataTypes; }
        public Supplier<Object>[] getCustomDataDefaults() { return customDataDefaults; }
        public java.util.Map<String, Object> getCustomDataMap() { return customDataMap; }
        public Direction[] getItemAutomationInputSides() { return itemAutomationInputSides; }
        public Direction[] getItemAutomationOutputSides() { return itemAutomationOutputSides; }
        public int getPullInterval() { return pullInterval; }
        public int getPushInterval() { return pushInterval; }
        public boolean isAllowAutomatedItemExtraction() { return allowAutomatedItemExtraction; }
        public boolean isAllowAutomatedItemInsertion() { return allowAutomatedItemInsertion; }
        public boolean hasMenu() { return hasMenu; }
        public MenuProvider getMenuProvider() { return menuProvider; }
        public ContainerDataProvider getContainerDataProvider() { return containerDataProvider; }
        public boolean isSyncOnTick() { return syncOnTick; }
        public int getSyncInterval() { return syncInterval; }
        public Set<String> getAutoSyncedFields() { return autoSyncedFields; }
        public int getTickRate() { return tickRate; }
        
        // Convert this config to a new builder for modification
        public Builder getBuilder() {
            return new Builder(this);
        }
        
        // Builder class
        public static class Builder {
            private final Configuration config;
            
            public Builder() {
                this.config = new Configuration();
            }
            
            /**
             * Wraps the given configuration itself rather than a copy, so every setter here
             * changes a configuration that existing block entities may already hold.
             */
            public Builder(Configuration existingConfig) {
                this.config = existingConfig;
            }

            public Builder displayName(Component name) {
                // Only the first display name set this way sticks; translationKey always
                // overwrites.
                if (config.displayName.getString().isEmpty()) {
                    config.displayName = name;
                }
                return this;
            }

            public Builder displayName(String name) {
                if (config.displayName.getString().isEmpty()) {
                    config.displayName = Component.literal(name);
                }
                return this;
            }

            public Builder translationKey(String translationKey) {
                config.displayName = Component.translatable(translationKey);
                return this;
            }

            public Builder slotLimits(IntUnaryOperator slotLimits) {
                config.slotLimits = slotLimits;
                return this;
            }

            public Builder slotValidators(BiPredicate<Integer, ItemStack> slotValidators) {
                config.slotValidators = slotValidators;
                return this;
            }

            public Builder inventorySetup(Consumer<ItemStackHandler> setup) {
                config.inventorySetup = setup;
                return this;
            }

            public Builder energyInputSlots(int... energyInputSlots) {
                config.energyInputSlots = energyInputSlots;
                return this;
            }

            public Builder energyOutputSlots(int... energyOutputSlots) {
                config.energyOutputSlots = energyOutputSlots;
                return this;
            }

            public Builder inputSlots(int... inputSlots) {
                config.inputSlots = inputSlots;
                return this;
            }

            public Builder fluidSlots(int... fluidSlots) {
                config.fluidSlots = fluidSlots;
                return this;
            }

            public Builder outputSlots(int... outputSlots) {
                config.outputSlots = outputSlots;
                return this;
            }

            public Builder catalystFuelSlots(int... catalystFuelSlots) {
                config.catalystFuelSlots = catalystFuelSlots;
                // Catalyst fuel is on exactly when slots are given; an empty call turns it off
                // again.
                config.hasCatalystFuel = catalystFuelSlots.length > 0;
                if (config.hasCatalystFuel) {
                    config.autoSyncedFields.add("catalyst_fuel_time");
                    config.autoSyncedFields.add("catalyst_fuel_time_max");
                }
                return this;
            }

            public Builder burnFuelSlots(int... burnFuelSlots) {
                config.burnFuelSlots = burnFuelSlots;
                config.hasBurnFuel = burnFuelSlots.length > 0;
                if (config.hasBurnFuel){
                    config.autoSyncedFields.add("burn_fuel_time");
                    config.autoSyncedFields.add("burn_fuel_time_max");
                }
                return this;
            }

            public Builder energy(int capacity) {
                config.energyCapacity = capacity;
                // autoSyncedFields entries only matter to setCustomData, which looks them up by
                // field name.
                if (capacity > 0) config.autoSyncedFields.add("energy");
                return this;
            }

            public Builder energy(int capacity, int maxTransfer) {
                config.energyCapacity = capacity;
                if (capacity > 0) config.autoSyncedFields.add("energy");
                // A non-positive rate leaves the previous value, so both rates stay 0 unless set,
                // which disables battery handling and pushing energy to neighbours.
                if (maxTransfer > 0) {
                    config.energyMaxReceive = maxTransfer;
                    config.energyMaxExtract = maxTransfer;
                }
                return this;
            }

            public Builder energy(int capacity, int maxReceive, int maxExtract) {
                config.energyCapacity = capacity;
                if (capacity > 0) config.autoSyncedFields.add("energy");
                if (maxReceive > 0) config.energyMaxReceive = maxReceive;
                if (maxExtract > 0) config.energyMaxExtract = maxExtract;
                return this;
            }

            public Builder energyTransferSides(Direction... sides) {
                config.energyTransferSides = Arrays.stream(sides)
                        .mapToInt(Direction::get3DDataValue).toArray();
                return this;
            }

            public Builder fluid(int capacity) {
                config.fluidCapacity = capacity;
                if (capacity > 0) {
                    config.autoSyncedFields.add("fluid");
                    config.autoSyncedFields.add("fluid_type");
                }
                return this;
            }

            public Builder fluid(int capacity, Predicate<FluidStack> fluidValidator) {
                config.fluidCapacity = capacity;
                config.fluidValidator = fluidValidator;
                if (capacity > 0) {
                    config.autoSyncedFields.add("fluid");
                    config.autoSyncedFields.add("fluid_type");
                }
                return this;
            }
            
            public Builder fluidMismatchWaste(boolean convertToWaste) {
                config.fluidWasteOnMismatch = convertToWaste;
                return this;
            }
            
            public Builder autoFluidContainerTriggering(boolean enabled, int checkInterval) {
                config.autoFluidContainerTriggering = enabled;
                config.fluidContainerCheckInterval = checkInterval;
                return this;
            }

            public Builder craftingTime(int progress) {
                config.hasCrafting = true;
                config.defaultProgressTime = progress;
                config.autoSyncedFields.add("progress");
                config.autoSyncedFields.add("progress_max");
                config.autoSyncedFields.add("is_crafting");
                return this;
            }

            public Builder defaultCraftingEnergyPerTick(int energyPerTick) {
                config.craftingEnergyPerTick = energyPerTick;
                return this;
            }

            public Builder defaultEnergyConsumed(int totalEnergy) {
                config.defaultEnergyConsumed = totalEnergy;
                return this;
            }

            public Builder defaultFluidConsumed(int totalFluid) {
                config.defaultFluidConsumed = totalFluid;
                return this;
            }

            public Builder catalystFuelValidator(Predicate<ItemStack> validator) {
                config.catalystFuelValidator = validator;
                return this;
            }

            public Builder catalystFuelTime(int time) {
                config.catalystFuelTime = time;
                return this;
            }

            public Builder burnFuelSpeedMultiplier(double speedMultiplier) {
                config.burnFuelSpeedMultiplier = speedMultiplier;
                return this;
            }

            /**
             * names needs at least count entries, since the entity indexes names by position up to
             * count. Calling this again resets every type to Integer and every default to 0, so
             * customDataType must come after it.
             */
            public Builder customData(int count, String... names) {
                config.customDataCount = count;
                config.customDataNames = names;
                config.customDataTypes = new Class<?>[count];
                config.customDataDefaults = new Supplier[count];
                // Default to Integer type
                Arrays.fill(config.customDataTypes, Integer.class);
                for (int i = 0; i < count; i++) {
                    config.customDataDefaults[i] = () -> 0;
                    // Add custom data names to auto-sync
                    if (i < names.length) {
                        config.autoSyncedFields.add(names[i]);
                    }
                }
                return this;
            }
            
            /**
             * Set type and default value for a custom data field.
             * @param name Field name
             * @param type Field type (Integer.class, Boolean.class, Float.class, String.class, etc.)
             * @param defaultValue Default value supplier
             */
            public Builder customDataType(String name, Class<?> type, Supplier<Object> defaultValue) {
                // Has no effect for a name not declared through customData.
                for (int i = 0; i < config.customDataNames.length; i++) {
                    if (config.customDataNames[i].equals(name)) {
                        config.customDataTypes[i] = type;
                        config.customDataDefaults[i] = defaultValue;
                        break;
                    }
                }
                return this;
            }

            public Builder customDataValue(String name, Object value) {
                config.customDataMap.put(name, value);
                return this;
            }

            /**
             * One interval for both directions. An interval of 0 disables automation even though
             * all sides are listed by default.
             */
            public Builder itemAutomationSides(Direction[] inputSides, Direction[] outputSides, int interval) {
                config.itemAutomationInputSides = inputSides;
                config.itemAutomationOutputSides = outputSides;
                config.pullInterval = interval;
                config.pushInterval = interval;
                return this;
            }
            
            public Builder itemAutomationSides(Direction[] inputSides, int pullInterval, Direction[] outputSides, int pushInterval) {
                config.itemAutomationInputSides = inputSides;
                config.pullInterval = pullInterval;
                config.itemAutomationOutputSides = outputSides;
                config.pushInterval = pushInterval;
                return this;
            }
            
            public Builder itemAutomationPermissions(boolean allowExtraction, boolean allowInsertion) {
                config.allowAutomatedItemExtraction = allowExtraction;
                config.allowAutomatedItemInsertion = allowInsertion;
                return this;
            }

            public Builder menu(MenuProvider menuProvider) {
                config.hasMenu = true;
                config.menuProvider = menuProvider;
                return this;
            }
            
            public Builder containerData(ContainerDataProvider containerDataProvider) {
                config.containerDataProvider = containerDataProvider;
                return this;
            }

            /**
             * Use the default container data provider that handles common machine data
             */
            public Builder autoContainerData() {
                config.containerDataProvider = new DefaultContainerDataProvider();
                return this;
            }

            public Builder ticksSync(boolean markForSync, int interval) {
                config.syncOnTick = markForSync;
                config.syncInterval = interval;
                return this;
            }
            
            /**
             * Set the tick rate for this Configurable block entity.
             * @param tickRate Execute every N ticks (1 = every tick, 2 = every other tick, etc.)
             */
            public Builder tickRate(int tickRate) {
                // Values of 1 or less run every tick.
                config.tickRate = tickRate;
                return this;
            }

            // Build the configuration
            public Configuration build() {
                // Automatically calculate inventory size based on slot definitions
                updateInventorySize();
                // Returns the same mutable object the builder holds.
                return config;
            }
            
            private void updateInventorySize() {
                // Count the distinct slot indices to determine inventory size
                Set<Integer> allSlots = new HashSet<>();
                addSlots(allSlots, config.energyInputSlots);
                addSlots(allSlots, config.energyOutputSlots);
                addSlots(allSlots, config.inputSlots);
                addSlots(allSlots, config.fluidSlots);
                addSlots(allSlots, config.outputSlots);
                addSlots(allSlots, config.catalystFuelSlots);
                addSlots(allSlots, config.burnFuelSlots);
                
                // Size is the count of distinct indices, not the highest index plus one, so slot
                // indices must run from 0 without gaps. Slots 0, 1 and 5 give a size of 3, and
                // index 5 then lies outside the handler.
                config.inventorySize = allSlots.size();
                
                // Automatically add inventory sync when we have inventory slots
                if (config.inventorySize > 0) {
                    config.autoSyncedFields.add("inventory");
                }
                // Custom data fields are handled in customData() method
            }
            
            private void addSlots(Set<Integer> allSlots, int[] slots) {
                // Negative indices are counted too.
                if (slots == null) return;
                for (int slot : slots) {
                    allSlots.add(slot);
                }
            }
        }
    }
}
