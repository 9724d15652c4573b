/*
 * A ten-slot block entity that fills slots 1 to 9 with the outputs RecyclerRecipe gives for the
 * stack in slot 0, and takes the input only after the player removes something from those outputs.
 * Each tick compares the input with last tick's snapshot. It clears stale outputs when the player
 * swaps the input, writes a preview once a recipe matches, and consumes the input when a previewed
 * slot falls below its expected stack. The flags previewed and justCrafted, plus previewOutput and
 * lastInput, carry this state between ticks. Item changes mark the entity dirty and push a block
 * update whose tag is the full save, and progress values reach the menu through a two-entry
 * ContainerData.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import java.util.List;
import java.util.Optional;

import me.lanvanex.yeetsheroes.block.custom.ConfigurableBlockEntityBlock;
import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.recipe.ItemRecipeInput;
import me.lanvanex.yeetsheroes.recipe.ModRecipes;
import me.lanvanex.yeetsheroes.recipe.RecyclerRecipe;
import me.lanvanex.yeetsheroes.screen.custom.RecyclerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * The drops and tick methods below are this class's implementations of the two
 * ConfigurableBlockEntityBlock interfaces it declares.
 */
public class RecyclerBlockEntity extends BlockEntity implements
        MenuProvider,
        ConfigurableBlockEntityBlock.InventoryBlockEntity,
        ConfigurableBlockEntityBlock.TickableBlockEntity
{
    /**
     * Slot 0 is the input and slots 1 to 9 are outputs, matching INPUT_SLOT and OUTPUT_SLOTS
     * below.
     */
    public final ItemStackHandler itemHandler = new ItemStackHandler(10) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            // The block update is sent only from the server. It triggers getUpdatePacket, which
            // carries the whole inventory to clients.
            if(!level.isClientSide()) {
                level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }
    };

    private static final int INPUT_SLOT = 0;
    private static final int[] OUTPUT_SLOTS = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();

    protected final ContainerData data;
    private int progress = 0;
    private int maxProgress = 72;

    public RecyclerBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.RECYCLER_BE.get(), pPos, pBlockState);

        // Index 0 maps to progress and index 1 to maxProgress. Any other index reads as 0, and
        // writes to it are ignored, so getCount must stay 2 to match.
        this.data = new ContainerData() {
            @Override
            public int get(int i) {
                return switch (i) {
                    case 0 -> RecyclerBlockEntity.this.progress;
                    case 1 -> RecyclerBlockEntity.this.maxProgress;
                    default -> 0;
                };
            }

            @Override
            public void set(int i, int value) {
                switch (i) {
                    case 0 -> RecyclerBlockEntity.this.progress = value;
                    case 1 -> RecyclerBlockEntity.this.maxProgress = value;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The capability wrapper is created only on load and starts out empty, so the handler is
        // exposed only after the entity is in a level.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating tells holders of the old LazyOptional that the handler is gone.
        lazyItemHandler.invalidate();
    }

    @Override
    public void drops() {
        // The input slot is copied into a one-slot container so that only it is dropped here,
        // separately from the outputs.
        SimpleContainer inputInventory = new SimpleContainer(1);
        inputInventory.setItem(0, itemHandler.getStackInSlot(0));

        Containers.dropContents(this.level, this.worldPosition, inputInventory);
        // While previewed, the output slots hold copies that have not yet been paid for with
        // input. Dropping them together with the still-present input would spill both the item and
        // its outputs.
        if(!this.previewed)
            dropsOutput();
    }

    public void dropsOutput() {
        // The container is indexed 0 to 8 while the handler uses slots 1 to 9, so each index i
        // maps to OUTPUT_SLOTS[i].
        SimpleContainer outputInventory = new SimpleContainer(OUTPUT_SLOTS.length);
        for (int i = 0; i < OUTPUT_SLOTS.length; i++) {
            int slot = OUTPUT_SLOTS[i];
            outputInventory.setItem(i, itemHandler.getStackInSlot(slot));
        }
        Containers.dropContents(this.level, this.worldPosition, outputInventory);
    }

    @Override
    protected void saveAdditional(CompoundTag pTag, HolderLookup.Provider pRegistries) {
        // All ten slots are stored under the key "inventory", the same key loadAdditional reads.
        pTag.put("inventory", itemHandler.serializeNBT(pRegistries));
        super.saveAdditional(pTag, pRegistries);
    }

    @Override
    protected void loadAdditional(CompoundTag pTag, HolderLookup.Provider pRegistries) {
        super.loadAdditional(pTag, pRegistries);
        itemHandler.deserializeNBT(pRegistries, pTag.getCompound("inventory"));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.yeetsheroes.recycler");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        // The menu receives this entity and the shared data object, so its progress values read
        // progress and maxProgress live.
        return new RecyclerMenu(pContainerId, pPlayerInventory, this, this.data);
    }

    /**
     * Set when finalizeCraft takes the input, so the input change it causes on later ticks is not
     * mistaken for the player swapping the input.
     */
    private boolean justCrafted = false;
    /**
     * True while the output slots hold an unpaid preview. It is public because drops reads it to
     * decide whether outputs are dropped.
     */
    public boolean previewed = false;
    /**
     * The exact stacks written in the last preview, which hasOutputChanged compares against.
     */
    private List<ItemStack> previewOutput = List.of();
    /**
     * The input as seen at the end of the previous tick. It is compared by item, components and
     * count.
     */
    private ItemStack lastInput = ItemStack.EMPTY;

    @Override
    public void tick(Level level, BlockPos blockPos, BlockState blockState) {
        ItemStack currentInput = itemHandler.getStackInSlot(INPUT_SLOT);
        boolean inputChanged = !ItemStack.isSameItemSameComponents(currentInput, lastInput) || currentInput.getCount() != lastInput.getCount();

        // A swapped input clears any preview unless the change came from this entity's own
        // extraction.
        if (inputChanged && !justCrafted) {
            clearOutputSlots();
            this.previewed = false;
        }

        // Preview / locking finished mode ; only happens if output has updated since the last tick //
        if (hasRecipe()) {
            // This check runs before the occupied-output early return, so taking even one
            // previewed slot consumes the input while other slots still hold items. Resetting
            // lastInput forces the next tick to see a changed input.
            if (previewed && hasOutputChanged()) {
                finalizeCraft();
                setChanged(level, blockPos, blockState);
                lastInput = ItemStack.EMPTY;
                this.previewed = false;
            }
        } else {this.previewed = false;}

        // Check if any output slot is not empty if so skip ; only before recalculating the preview //
        for (int outputSlot : OUTPUT_SLOTS) {
            // Leftover items in any output slot stop a new preview from being written over them.
            if (!itemHandler.getStackInSlot(outputSlot).isEmpty()) {
                return;
            }
        }

        // After validation return to usual preview mode ; only runs if input has updated //
        if (inputChanged) {
            // The first input change after a craft only clears the flag. For example, after the
            // outputs are emptied and a new stack is inserted, the flag clears here and the
            // preview is written in the same tick.
            if (justCrafted) {
                justCrafted = false;
            } else {
                clearOutputSlots();
                previewed = false;
            }
        }

        // Preview mode / undo mode ; default logic only met if
        //  -> input hasn't changed
        //  -> output slot contents haven't changed inbetween ticks (including countcheck) //
        if (hasRecipe()) {
            if (!previewed) {
                previewRecipe();
            } else if (hasOutputChanged()) {
                finalizeCraft();
                setChanged(level, blockPos, blockState);
                lastInput = ItemStack.EMPTY;
                this.previewed = false;
            }
        } else {this.previewed = false;}

        // A copy is stored so that later changes to the slot's stack cannot alter the snapshot.
        lastInput = currentInput.copy();
    }

    private void previewRecipe() {
        if (level == null || level.getServer() == null) return;

        ItemStack input = itemHandler.getStackInSlot(INPUT_SLOT);
        Optional<RecipeHolder<? extends Recipe<?>>> maybeRecipe = RecyclerRecipe.getCraftingRecipeHolder(input, level.getServer());

        if (maybeRecipe.isEmpty()) return;
        CraftingRecipe recipe = (CraftingRecipe) maybeRecipe.get().value();
        // The required input equals the crafting recipe's result count. For a recipe yielding 4,
        // exactly 4 must be extractable, and a simulated extraction of only 3 aborts the preview.
        int requiredInputCount = recipe.getResultItem(level.getServer().registryAccess()).getCount();
        ItemStack simulated = itemHandler.extractItem(INPUT_SLOT, requiredInputCount, true);
        if (simulated.isEmpty() || simulated.getCount() < requiredInputCount) return;

        List<ItemStack> outputs = RecyclerRecipe.extractIngredientsFromCraftedItem(input, level.getServer());
        if (outputs.isEmpty()) return;

        previewOutput = outputs;
        // Only the first nine outputs fit. Each slot gets a copy so that the player's removals
        // never change the stacks kept in previewOutput.
        for (int i = 0; i < outputs.size() && i < OUTPUT_SLOTS.length; i++) {
            int outputSlot = OUTPUT_SLOTS[i];
            ItemStack toInsert = outputs.get(i);
            itemHandler.setStackInSlot(outputSlot, toInsert.copy());
        }
        previewed = true;
    }

    private boolean hasOutputChanged() {
        for (int i = 0; i < previewOutput.size() && i < OUTPUT_SLOTS.length; i++) {
            int outputSlot = OUTPUT_SLOTS[i];
            ItemStack expected = previewOutput.get(i);
            ItemStack actual = itemHandler.getStackInSlot(outputSlot);

            // A slot counts as changed if its item or components differ, or its count fell. With 3
            // expected and 2 present it reports a change, while extra items added to a slot do
            // not.
            if (!ItemStack.isSameItemSameComponents(expected, actual) || actual.getCount() < expected.getCount()) {
                return true;
            }
        }
        return false;
    }

    private void clearOutputSlots() {
        for (int outputSlot : OUTPUT_SLOTS) {
            itemHandler.setStackInSlot(outputSlot, ItemStack.EMPTY);
        }
        // Emptying previewOutput also makes hasOutputChanged report false until the next preview.
        previewOutput = List.of();
    }

    private void finalizeCraft() {
        if (level == null || level.getServer() == null) return;
        ItemStack input = itemHandler.getStackInSlot(INPUT_SLOT);
        Optional<RecipeHolder<? extends Recipe<?>>> maybeRecipe = RecyclerRecipe.getCraftingRecipeHolder(input, level.getServer());
        if (maybeRecipe.isEmpty()) return;
        CraftingRecipe recipe = (CraftingRecipe) maybeRecipe.get().value();
        int requiredInputCount = recipe.getResultItem(level.getServer().registryAccess()).getCount();
        // The flag is set before extraction because extraction fires onContentsChanged. The next
        // tick will then see the input change.
        justCrafted = true;
        // hasRecipe has already required the input count to equal requiredInputCount, so this
        // extraction empties the input slot.
        itemHandler.extractItem(INPUT_SLOT, requiredInputCount, false);
    }

    private boolean hasRecipe() {
        // Returns false on the client, so previewing and finalizing run only on the server.
        if (level == null || level.isClientSide()) return false;

        Optional<RecyclerRecipe> recipe = getCurrentRecipe();
        if (recipe.isEmpty()) return false;

        List<ItemStack> outputs = recipe.get().outputs();
        if (outputs.isEmpty()) return false;

        // Input count must equal the result count of the matching crafting recipe
        ItemStack input = itemHandler.getStackInSlot(INPUT_SLOT);
        Optional<RecipeHolder<? extends Recipe<?>>> maybeRecipe = RecyclerRecipe.getCraftingRecipeHolder(input, level.getServer());
        if (maybeRecipe.isEmpty()) return false;

        CraftingRecipe craftingRecipe = (CraftingRecipe) maybeRecipe.get().value();
        int requiredInputCount = craftingRecipe.getResultItem(level.getServer().registryAccess()).getCount();
        // The input must match the result count exactly. For example, 8 items against a result
        // count of 4 give no recipe rather than two crafts.
        if (input.getCount() != requiredInputCount) return false;

        return canFitAllOutputs(outputs);
    }

    private Optional<RecyclerRecipe> getCurrentRecipe() {
        ItemStack input = itemHandler.getStackInSlot(INPUT_SLOT);

        // 1. STATİK TARİF
        Optional<RecipeHolder<RecyclerRecipe>> staticRecipe = level.getRecipeManager()
                .getRecipeFor(ModRecipes.RECYCLER_TYPE.get(), new ItemRecipeInput(input), level);

        if (staticRecipe.isPresent()) {
            return Optional.of(staticRecipe.get().value());
        }

        // 2. OTOMATİK MANTIK (Yedek çözüm)
        if (level.getServer() != null) {
            // Without a static match, a RecyclerRecipe is built from the server's recipes for the
            // crafted input item.
            return RecyclerRecipe.fromCraftedItem(input, level.getServer());
        }

        return Optional.empty();
    }

    private boolean canFitAllOutputs(List<ItemStack> outputs) {
        for (int i = 0; i < outputs.size() && i < OUTPUT_SLOTS.length; i++) {
            ItemStack toInsert = outputs.get(i);
            int outputSlot = OUTPUT_SLOTS[i];
            ItemStack existing = itemHandler.getStackInSlot(outputSlot);

            // While previewed, the occupied slots are the preview itself, so they are not treated
            // as leftovers.
            if (!existing.isEmpty() && !previewed) {
                if (!ItemStack.isSameItem(existing, toInsert)) return false;
                int combinedCount = existing.getCount() + toInsert.getCount();
                // Leftover and new stacks must be the same item and fit in one stack. For example,
                // 60 existing plus 5 new gives 65, which exceeds a limit of 64 and fails.
                if (combinedCount > Math.min(existing.getMaxStackSize(), 64)) return false;
            }
        }
        return true;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider pRegistries) {
        // The update tag is the full save without metadata, so clients receive the inventory.
        return saveWithoutMetadata(pRegistries);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag and is sent whenever onContentsChanged calls
        // sendBlockUpdated.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
