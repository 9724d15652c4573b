/*
 * Runs an electroplating machine on ConfigurableBlockEntity. A static configuration fixes four
 * slots, a tank, energy storage and a six-value sync block. The overrides answer from the recipe
 * that getCurrentRecipe matches against the input item, the plating item and the tank fluid. Each
 * override returns 0, false or nothing while that recipe is empty or the storage it needs is
 * absent.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import java.util.Optional;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.recipe.ElectroplaterRecipe;
import me.lanvanex.yeetsheroes.recipe.ItemItemFluidRecipeInput;
import me.lanvanex.yeetsheroes.recipe.ModRecipes;
import me.lanvanex.yeetsheroes.screen.custom.ElectroplaterMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidStack;

public class ElectroplaterBlockEntity extends ConfigurableBlockEntity {
    public static final int ENERGY_INPUT_SLOT = 0;
    public static final int PLATING_MATERIAL_SLOT = 1;
    public static final int INPUT_SLOT = 2;
    public static final int OUTPUT_SLOT = 3;

    public static final Configuration CONFIG = Configuration.builder()
            .translationKey("block.yeetsheroes.electroplater")
            .energyInputSlots(ENERGY_INPUT_SLOT)
            // The slot under the tank also takes fluid containers that fill the tank
            .fluidSlots(PLATING_MATERIAL_SLOT)
            .inputSlots(PLATING_MATERIAL_SLOT, INPUT_SLOT)
            .outputSlots(OUTPUT_SLOT)
            .slotValidators((slot, stack) -> switch (slot) {
                // Only battery items may enter slot 0; slots 1 and 2 fall to the default branch
                // and accept any stack.
                case ENERGY_INPUT_SLOT -> stack.getItem() instanceof BatteryItem;
                case OUTPUT_SLOT -> false; // Output only slot
                default -> true;
            })
            .craftingTime(200)
            .energy(64_000, 320, 0)
            .fluid(1000)
            .menu(ElectroplaterMenu::new)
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

    public ElectroplaterBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.ELECTROPLATER_BE.get(), pPos, pBlockState, CONFIG);
    }

    @Override
    protected Optional<?> getCurrentRecipe() {
        // Until the level is set and the inventory exists no lookup is possible, so the machine
        // reports no recipe.
        if (level == null || itemHandler == null) return Optional.empty();
        // A missing tank is matched as an empty fluid stack.
        return level.getRecipeManager().getRecipeFor(ModRecipes.ELECTROPLATER_TYPE.get(), new ItemItemFluidRecipeInput(
                itemHandler.getStackInSlot(INPUT_SLOT),
                itemHandler.getStackInSlot(PLATING_MATERIAL_SLOT),
                fluidTank != null ? fluidTank.getFluid() : FluidStack.EMPTY
        ), level);
    }

    @Override
    protected int getRecipeCraftingTime(Optional<?> recipe) {
        if (recipe.isEmpty()) return 0;
        // Unchecked cast that holds only while the Optional comes from getCurrentRecipe for the
        // electroplater recipe type.
        RecipeHolder<ElectroplaterRecipe> recipeHolder = (RecipeHolder<ElectroplaterRecipe>) recipe.get();
        return recipeHolder.value().craftingTime();
    }

    @Override
    protected int getRecipeEnergyPerTick(Optional<?> recipe) {
        if (recipe.isEmpty() || energyStorage == null) return 0;
        RecipeHolder<ElectroplaterRecipe> recipeHolder = (RecipeHolder<ElectroplaterRecipe>) recipe.get();
        int craftingTime = getRecipeCraftingTime(recipe);
        // Integer division spreads the recipe's total energy over its ticks and drops the
        // remainder. For example, 6500 over 200 ticks gives 32 per tick, 6400 in all. A time of 0
        // yields 0 instead of dividing by zero.
        return craftingTime > 0 ? recipeHolder.value().energyTotal() / craftingTime : 0;
    }

    @Override
    protected int getRecipeFluidCost(Optional<?> recipe) {
        if (recipe.isEmpty() || fluidTank == null) return 0;
        RecipeHolder<ElectroplaterRecipe> recipeHolder = (RecipeHolder<ElectroplaterRecipe>) recipe.get();
        return recipeHolder.value().requiredFluid().getAmount();
    }

    @Override
    protected boolean canOutputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return false;
        RecipeHolder<ElectroplaterRecipe> recipeHolder = (RecipeHolder<ElectroplaterRecipe>) recipe.get();
        ItemStack output = recipeHolder.value().output();
        ItemStack currentOutput = itemHandler.getStackInSlot(OUTPUT_SLOT);

        // Room exists when the slot is empty, or when it holds the same item with the same
        // components and the sum stays within both the slot limit and the stack size. With 60
        // held, an output of 4 and a limit of 64 it passes; with 61 held it fails.
        return currentOutput.isEmpty() ||
                (ItemStack.isSameItemSameComponents(currentOutput, output) &&
                        currentOutput.getCount() + output.getCount() <= Math.min(itemHandler.getSlotLimit(OUTPUT_SLOT), currentOutput.getMaxStackSize()));
    }

    @Override
    protected void outputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return;
        RecipeHolder<ElectroplaterRecipe> recipeHolder = (RecipeHolder<ElectroplaterRecipe>) recipe.get();
        // Copied so that placing or growing the stack never alters the recipe's own output.
        ItemStack output = recipeHolder.value().output().copy();

        ItemStack currentOutput = itemHandler.getStackInSlot(OUTPUT_SLOT);
        if (currentOutput.isEmpty()) {
            itemHandler.setStackInSlot(OUTPUT_SLOT, output);
        } else {
            // No room check here: the stack grows by the full output count, so
            // canOutputCraftingResult has to pass first.
            currentOutput.grow(output.getCount());
        }
    }
}
