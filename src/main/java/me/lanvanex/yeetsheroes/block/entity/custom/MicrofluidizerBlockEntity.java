/*
 * Runs a microfluidizer on ConfigurableBlockEntity. It matches a recipe from the input item, the
 * item in the fluid slot and the tank's fluid, then uses that recipe for per-tick energy, fluid
 * cost and output. Crafting time is not overridden here, so getRecipeEnergyPerTick divides by
 * whatever the inherited getRecipeCraftingTime returns. Each override gives 0, false or nothing
 * when the recipe is empty or the storage it reads is absent.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import java.util.Optional;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.recipe.MicrofluidizerRecipe;
import me.lanvanex.yeetsheroes.recipe.ItemItemFluidRecipeInput;
import me.lanvanex.yeetsheroes.recipe.ModRecipes;
import me.lanvanex.yeetsheroes.screen.custom.MicrofluidizerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidStack;

public class MicrofluidizerBlockEntity extends ConfigurableBlockEntity {
    public static final int ENERGY_INPUT_SLOT = 0;
    public static final int FLUID_DIPPED_ITEM_SLOT = 1;
    public static final int INPUT_SLOT = 2;
    public static final int OUTPUT_SLOT = 3;

    public static final Configuration CONFIG = Configuration.builder()
            .translationKey("block.yeetsheroes.microfluidizer")
            .energyInputSlots(ENERGY_INPUT_SLOT)
            // The slot under the tank also takes fluid containers that fill the tank
            .fluidSlots(FLUID_DIPPED_ITEM_SLOT)
            .inputSlots(FLUID_DIPPED_ITEM_SLOT, INPUT_SLOT)
            .outputSlots(OUTPUT_SLOT)
            .slotValidators((slot, stack) -> switch (slot) {
                // Slot 0 takes only battery items; slots 1 and 2 take any stack through the
                // default branch.
                case ENERGY_INPUT_SLOT -> stack.getItem() instanceof BatteryItem;
                case OUTPUT_SLOT -> false; // Output only slot
                default -> true;
            })
            .craftingTime(200) // recipes have no time of their own
            .energy(64_000, 320, 0)
            .fluid(1000)
            .menu(MicrofluidizerMenu::new)
            .containerData(be -> new SimpleContainerData(6) {
                @Override
                public int get(int i) {
                    return switch (i) {
                        case 0 -> be.getProgress();
                        case 1 -> be.getProgressMax();
                        case 2 -> be.getEnergyStored();
                        case 3 -> be.getEnergyStoredMax();
                        case 4 -> be.getFluidStored();
                        case 5 -> be.getFluidCapacity();
                        default -> 0;
                    };
                }
            })
            .build();

    public MicrofluidizerBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.MICROFLUIDIZER_BE.get(), pPos, pBlockState, CONFIG);
    }

    @Override
    protected Optional<?> getCurrentRecipe() {
        // Empty until the level and inventory exist; an absent tank is matched as an empty fluid.
        if (level == null || itemHandler == null) return Optional.empty();
        return level.getRecipeManager().getRecipeFor(ModRecipes.MICROFLUIDIZER_TYPE.get(), new ItemItemFluidRecipeInput(
                itemHandler.getStackInSlot(INPUT_SLOT),
                itemHandler.getStackInSlot(FLUID_DIPPED_ITEM_SLOT),
                fluidTank != null ? fluidTank.getFluid() : FluidStack.EMPTY
        ), level);
    }

    @Override
    protected int getRecipeEnergyPerTick(Optional<?> recipe) {
        if (recipe.isEmpty() || energyStorage == null) return 0;
        // Unchecked cast that holds as long as getCurrentRecipe is the source of the Optional.
        RecipeHolder<MicrofluidizerRecipe> recipeHolder = (RecipeHolder<MicrofluidizerRecipe>) recipe.get();
        int craftingTime = getRecipeCraftingTime(recipe);
        // Total energy over the crafting time, rounded down: 10000 over 200 ticks gives 50 per
        // tick. A time of 0 gives 0 rather than a division error.
        return craftingTime > 0 ? recipeHolder.value().energyTotal() / craftingTime : 0;
    }

    @Override
    protected int getRecipeFluidCost(Optional<?> recipe) {
        if (recipe.isEmpty() || fluidTank == null) return 0;
        RecipeHolder<MicrofluidizerRecipe> recipeHolder = (RecipeHolder<MicrofluidizerRecipe>) recipe.get();
        // The fluid cost is the whole amount of the recipe's required fluid stack.
        return recipeHolder.value().requiredFluid().getAmount();
    }

    @Override
    protected boolean canOutputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return false;
        RecipeHolder<MicrofluidizerRecipe> recipeHolder = (RecipeHolder<MicrofluidizerRecipe>) recipe.get();
        ItemStack output = recipeHolder.value().output();
        ItemStack currentOutput = itemHandler.getStackInSlot(OUTPUT_SLOT);

        // Accepts an empty slot, or an equal item with equal components whose count plus the
        // output fits under the smaller of the slot limit and the max stack size. For example, 62
        // plus 2 fits under 64, but 63 plus 2 does not.
        return currentOutput.isEmpty() ||
                (ItemStack.isSameItemSameComponents(currentOutput, output) &&
                        currentOutput.getCount() + output.getCount() <= Math.min(itemHandler.getSlotLimit(OUTPUT_SLOT), currentOutput.getMaxStackSize()));
    }

    @Override
    protected void outputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return;
        RecipeHolder<MicrofluidizerRecipe> recipeHolder = (RecipeHolder<MicrofluidizerRecipe>) recipe.get();
        // The copy keeps the recipe's output stack from being handed to the slot and changed
        // there.
        ItemStack output = recipeHolder.value().output().copy();

        ItemStack currentOutput = itemHandler.getStackInSlot(OUTPUT_SLOT);
        if (currentOutput.isEmpty()) {
            itemHandler.setStackInSlot(OUTPUT_SLOT, output);
        } else {
            // Grows by the whole output with no check, relying on canOutputCraftingResult having
            // allowed it.
            currentOutput.grow(output.getCount());
        }
    }
}
