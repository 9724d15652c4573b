/*
 * Crafts polymer reactor recipes from three item inputs and one tank fluid, building on the shared
 * ConfigurableBlockEntity. CONFIG fixes the slot layout, insert rules, timings, capacities and the
 * values synced to the menu. Each recipe override takes an Optional from getCurrentRecipe and
 * casts its content to a RecipeHolder of PolymerReactorRecipe. When that Optional is empty, the
 * override returns zero or false, or does nothing.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.recipe.ItemItemItemFluidRecipeInput;
import me.lanvanex.yeetsheroes.recipe.ModRecipes;
import me.lanvanex.yeetsheroes.recipe.PolymerReactorRecipe;
import me.lanvanex.yeetsheroes.screen.custom.PolymerReactorMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidStack;

public class PolymerReactorBlockEntity extends ConfigurableBlockEntity {
    // Slot constants
    public static final int CATALYST_FUEL_SLOT = 0;
    public static final int ENERGY_INPUT_SLOT = 1;
    public static final int FLUID_SLOT = 2;
    public static final int INPUT_SLOT_1 = 3;
    public static final int INPUT_SLOT_2 = 4;
    public static final int INPUT_SLOT_3 = 5;
    public static final int OUTPUT_SLOT = 6;

    /**
     * One configuration is shared by every reactor. The validator admits only blaze powder as
     * catalyst and only batteries for energy, and refuses every stack for the output slot.
     */
    public static final Configuration CONFIG = Configuration.builder()
            .translationKey("block.yeetsheroes.polymer_reactor")

            // Slot configuration
            .catalystFuelSlots(CATALYST_FUEL_SLOT)
            .energyInputSlots(ENERGY_INPUT_SLOT)
            .fluidSlots(FLUID_SLOT)
            .inputSlots(INPUT_SLOT_1, INPUT_SLOT_2, INPUT_SLOT_3)
            .outputSlots(OUTPUT_SLOT)

            // Slot validation
            .slotValidators((slot, stack) -> switch(slot) {
                case CATALYST_FUEL_SLOT -> stack.is(Items.BLAZE_POWDER);
                case ENERGY_INPUT_SLOT -> stack.getItem() instanceof BatteryItem;
                case FLUID_SLOT -> isFluidContainer(stack);
                case INPUT_SLOT_1, INPUT_SLOT_2, INPUT_SLOT_3 -> true;
                case OUTPUT_SLOT -> false; // Output only slot
                default -> true;
            })

            // Recipe properties
            .craftingTime(634)  // 31.7 seconds at 20 TPS
            .catalystFuelTime(7200)  // 6 minutes at 20 TPS
            .energy(128000, 320, 0)
            .fluid(1000) // 1 bucket

            .menu(PolymerReactorMenu::new)

            // Container data
            .containerData(be -> new SimpleContainerData(8) {
                @Override
                public int get(int i) {
                    return switch (i) {
                        case 0 -> be.getProgress();
                        case 1 -> be.getProgressMax();
                        case 2 -> be.getEnergyStored();
                        case 3 -> be.getEnergyStoredMax();
                        case 4 -> be.getFluidStored();
                        case 5 -> be.getFluidCapacity();
                        case 6 -> be.getCatalystFuel();
                        case 7 -> be.getCatalystFuelMax();
                        default -> 0;
                    };
                }
            })
            .build();

    public PolymerReactorBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.POLYMER_REACTOR_BE.get(), pPos, pBlockState, CONFIG);
    }

    @Override
    protected Optional<?> getCurrentRecipe() {
        // Before a level or handler exists, no recipe is looked up.
        if (level == null || itemHandler == null) return Optional.empty();
        // The recipe input is the three input stacks plus the tank fluid. A missing tank counts as
        // empty fluid.
        return level.getRecipeManager().getRecipeFor(
                ModRecipes.POLYMER_REACTOR_TYPE.get(),
                new ItemItemItemFluidRecipeInput(
                        this.itemHandler.getStackInSlot(INPUT_SLOT_1),
                        this.itemHandler.getStackInSlot(INPUT_SLOT_2),
                        this.itemHandler.getStackInSlot(INPUT_SLOT_3),
                        this.fluidTank != null ? this.fluidTank.getFluid() : FluidStack.EMPTY
                ),
                this.level
        );
    }

    @Override
    protected int getRecipeCraftingTime(Optional<?> recipe) {
        if (recipe.isEmpty()) return 0;
        RecipeHolder<PolymerReactorRecipe> recipeHolder = (RecipeHolder<PolymerReactorRecipe>) recipe.get();
        return recipeHolder.value().craftingTime();
    }

    @Override
    protected int getRecipeEnergyPerTick(Optional<?> recipe) {
        if (recipe.isEmpty() || energyStorage == null) return 0;
        RecipeHolder<PolymerReactorRecipe> recipeHolder = (RecipeHolder<PolymerReactorRecipe>) recipe.get();
        int energyTotal = recipeHolder.value().energyTotal();
        // Divides the recipe's own total energy by its own crafting time, not the 634 from CONFIG.
        // The division is integer, so 40000 over 634 ticks gives 63 per tick and drops the
        // remainder.
        return energyTotal / getRecipeCraftingTime(recipe);
    }

    @Override
    protected int getRecipeFluidCost(Optional<?> recipe) {
        if (recipe.isEmpty() || fluidTank == null) return 0;
        RecipeHolder<PolymerReactorRecipe> recipeHolder = (RecipeHolder<PolymerReactorRecipe>) recipe.get();
        FluidStack fluid = recipeHolder.value().fluidStack().copy();
        return fluid.getAmount();
    }

    @Override
    protected boolean canOutputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return false;
        RecipeHolder<PolymerReactorRecipe> recipeHolder = (RecipeHolder<PolymerReactorRecipe>) recipe.get();
        ItemStack output = recipeHolder.value().output().copy();
        ItemStack currentOutput = this.itemHandler.getStackInSlot(OUTPUT_SLOT);

        // The result fits when the output slot is empty, or when it holds the same item with room
        // for the whole result under the slot limit. For example, 62 held plus 4 produced against
        // a limit of 64 is refused. Only the item is compared, not stack data.
        return currentOutput.isEmpty() ||
                (currentOutput.is(output.getItem()) &&
                        currentOutput.getCount() + output.getCount() <= this.itemHandler.getSlotLimit(OUTPUT_SLOT));
    }

    @Override
    protected void outputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return;
        RecipeHolder<PolymerReactorRecipe> recipeHolder = (RecipeHolder<PolymerReactorRecipe>) recipe.get();
        ItemStack output = recipeHolder.value().output().copy();

        ItemStack currentOutput = this.itemHandler.getStackInSlot(OUTPUT_SLOT);
        // Places a copy of the recipe output in an empty slot. Otherwise it grows the existing
        // stack in place.
        if (currentOutput.isEmpty()) {
            this.itemHandler.setStackInSlot(OUTPUT_SLOT, output);
        } else if (currentOutput.is(output.getItem())) {
            currentOutput.grow(output.getCount());
        }
    }

    @Override
    protected void consumeRequiredInputs(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return;
        RecipeHolder<PolymerReactorRecipe> recipeHolder = (RecipeHolder<PolymerReactorRecipe>) recipe.get();
        // Works on a copy of the requirements and removes each one once it is paid, so no
        // requirement is taken from two slots.
        List<PolymerReactorRecipe.IngredientWithCount> remainingInputs = new ArrayList<>(recipeHolder.value().inputItems());

        // Try to match each input slot with required ingredients
        for (int slot : this.getConfig().getInputSlots()) {
            ItemStack stack = this.itemHandler.getStackInSlot(slot);
            if (stack.isEmpty()) continue;

            Iterator<PolymerReactorRecipe.IngredientWithCount> iterator = remainingInputs.iterator();
            while (iterator.hasNext()) {
                PolymerReactorRecipe.IngredientWithCount required = iterator.next();
                if (required.ingredient().test(stack) && stack.getCount() >= required.count()) {
                    removeFromSlot(slot, required.count());
                    iterator.remove();
                    break;
                }
            }

            if (remainingInputs.isEmpty()) break;
        }
    }
}
