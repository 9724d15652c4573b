/*
 * Defines a vacuum chamber machine on top of ConfigurableBlockEntity. A static Configuration
 * describes its slots, stack limits, item validators, crafting, energy, fluid and fuel settings,
 * and the values synced to the menu, and the overrides answer recipe questions for the base class.
 * getCurrentRecipe looks up a recipe from the item slot, the fluid container slot and the tank
 * contents. Every other override takes that Optional and reads fuel need, crafting time, energy,
 * fluid cost or output from it. The item slot is both input and output, so a finished craft
 * replaces the input item with the result.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import java.util.Optional;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.recipe.ItemItemFluidRecipeInput;
import me.lanvanex.yeetsheroes.recipe.ModRecipes;
import me.lanvanex.yeetsheroes.recipe.VacuumChamberRecipe;
import me.lanvanex.yeetsheroes.screen.custom.VacuumChamberMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidStack;

public class VacuumChamberBlockEntity extends ConfigurableBlockEntity {
    public static final int ENERGY_INPUT_SLOT = 0;
    public static final int FLUID_SLOT = 1;
    public static final int BURN_FUEL_SLOT = 2;
    public static final int ITEM_SLOT = 3;

    /**
     * ITEM_SLOT is registered as both an input and an output slot, and every slot except the fuel
     * slot holds a single item.
     */
    public static final Configuration CONFIG = Configuration.builder()
            .translationKey("block.yeetsheroes.vacuum_chamber")
            .energyInputSlots(ENERGY_INPUT_SLOT)
            .fluidSlots(FLUID_SLOT)
            .burnFuelSlots(BURN_FUEL_SLOT)
            .inputSlots(FLUID_SLOT, ITEM_SLOT)
            .outputSlots(ITEM_SLOT)
            .slotLimits((slot) -> switch(slot) {
                case BURN_FUEL_SLOT -> 64;
                default -> 1;
            })
            .slotValidators((slot, itemStack) -> switch(slot) {
                case ENERGY_INPUT_SLOT -> itemStack.getItem() instanceof BatteryItem;
                case FLUID_SLOT -> isFluidContainer(itemStack);
                case BURN_FUEL_SLOT -> isBurnFuel(itemStack);
                case ITEM_SLOT -> true;
                default -> true;
            })
            .craftingTime(200)
            .energy(32_000, 160, 0)
            .fluid(1000)
            .burnFuelSpeedMultiplier(0.5)
            .menu(VacuumChamberMenu::new)
            .containerData((blockEntity) -> new SimpleContainerData(8) {
                @Override
                public int get(int i) {
                    // Index order fixes what the menu reads: progress pair at 0 and 1, energy pair
                    // at 2 and 3, fluid pair at 4 and 5, burn time pair at 6 and 7; any other
                    // index reads 0.
                    return switch (i) {
                        case 0 -> blockEntity.getProgress();
                        case 1 -> blockEntity.getProgressMax();
                        case 2 -> blockEntity.getEnergyStored();
                        case 3 -> blockEntity.getEnergyStoredMax();
                        case 4 -> blockEntity.getFluidStored();
                        case 5 -> blockEntity.getFluidCapacity();
                        case 6 -> blockEntity.getBurnFuelTime();
                        case 7 -> blockEntity.getBurnFuelTimeMax();
                        default -> 0;
                    };
                }
            })
            .build();

    public VacuumChamberBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.VACUUM_CHAMBER_BE.get(), pPos, pBlockState, CONFIG);
    }

    @Override
    protected Optional<?> getCurrentRecipe() {
        // Without a level or item handler there is nothing to match, so no recipe is reported.
        if (level == null || itemHandler == null)
            return Optional.empty();

        // A missing tank is matched as FluidStack.EMPTY, so only recipes that accept an empty
        // fluid can match then.
        return level.getRecipeManager().getRecipeFor(ModRecipes.VACUUM_CHAMBER_TYPE.get(), new ItemItemFluidRecipeInput(
                itemHandler.getStackInSlot(ITEM_SLOT),
                itemHandler.getStackInSlot(FLUID_SLOT),
                fluidTank != null ? fluidTank.getFluid() : FluidStack.EMPTY
        ), level);
    }

    @Override
    protected boolean hasRecipeBurnRequired(Optional<?> recipe) {
        if (recipe.isEmpty())
            return false;

        // The unchecked cast relies on getCurrentRecipe querying only the vacuum chamber recipe
        // type.
        RecipeHolder<VacuumChamberRecipe> recipeHolder = (RecipeHolder<VacuumChamberRecipe>) recipe.get();
        return recipeHolder.value().requiresFuel();
    }

    @Override
    protected int getRecipeCraftingTime(Optional<?> recipe) {
        if (recipe.isEmpty())
            return 0;

        RecipeHolder<VacuumChamberRecipe> recipeHolder = (RecipeHolder<VacuumChamberRecipe>) recipe.get();
        return recipeHolder.value().craftingTime();
    }

    @Override
    protected int getRecipeEnergyPerTick(Optional<?> recipe) {
        if (recipe.isEmpty() || energyStorage == null)
            return 0;

        RecipeHolder<VacuumChamberRecipe> recipeHolder = (RecipeHolder<VacuumChamberRecipe>) recipe.get();
        int energyTotal = recipeHolder.value().energyTotal();
        int craftingTime = getRecipeCraftingTime(recipe);
        // Integer division spreads the total energy evenly over the ticks and drops the remainder,
        // e.g. 3250 total over 200 ticks gives 16 per tick.
        return energyTotal / craftingTime;
    }

    @Override
    protected int getRecipeFluidCost(Optional<?> recipe) {
        if (recipe.isEmpty() || fluidTank == null)
            return 0;

        RecipeHolder<VacuumChamberRecipe> recipeHolder = (RecipeHolder<VacuumChamberRecipe>) recipe.get();
        // Reports the recipe's fluid amount as the cost; the copy leaves the recipe's own stack
        // untouched.
        FluidStack fluid = recipeHolder.value().fluidStack().copy();
        return fluid.getAmount();
    }

    @Override
    protected boolean canOutputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null)
            return false;

        // The item slot is not checked for room, because the result overwrites whatever it holds.
        return true;
    }

    @Override
    protected void outputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null)
            return;

        RecipeHolder<VacuumChamberRecipe> recipeHolder = (RecipeHolder<VacuumChamberRecipe>) recipe.get();
        ItemStack output = recipeHolder.value().output().copy();
        // Setting the slot replaces the input item outright rather than adding to it.
        itemHandler.setStackInSlot(ITEM_SLOT, output);
    }
}
