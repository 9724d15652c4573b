/*
 * Runs the crucible furnace, which alloys up to three input stacks into one output while burning
 * blaze powder as catalyst fuel. A shared static configuration declares the slot roles, the
 * per-slot validation, timings, the menu and the synced progress values. The base class drives
 * crafting through three hooks. It looks up a recipe from the three input slots, checks that the
 * output slot can take the result, then adds the result and removes each counted ingredient from
 * the inputs.
 */
package me.lanvanex.yeetsheroes.block.entity.custom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.recipe.CrucibleFurnaceRecipe;
import me.lanvanex.yeetsheroes.recipe.ItemItemItemRecipeInput;
import me.lanvanex.yeetsheroes.recipe.ModRecipes;
import me.lanvanex.yeetsheroes.screen.custom.CrucibleFurnaceMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;

public class CrucibleFurnaceBlockEntity extends ConfigurableBlockEntity {
    // Slot constants
    public static final int CATALYST_FUEL_SLOT = 0;
    public static final int INPUT_SLOT_1 = 1;
    public static final int INPUT_SLOT_2 = 2;
    public static final int INPUT_SLOT_3 = 3;
    public static final int OUTPUT_SLOT = 4;

    /**
     * The configuration is static, so every crucible furnace shares one configuration object, and
     * the menu sizes itself from it.
     */
    public static final Configuration CONFIG = Configuration.builder()
            .translationKey("block.yeetsheroes.crucible_furnace")

            // Slot configuration
            .catalystFuelSlots(CATALYST_FUEL_SLOT)
            .inputSlots(INPUT_SLOT_1, INPUT_SLOT_2, INPUT_SLOT_3)
            .outputSlots(OUTPUT_SLOT)

            // Slot validation
            .slotValidators((slot, stack) -> switch (slot) {
                // Only blaze powder passes validation for the catalyst slot.
                case CATALYST_FUEL_SLOT -> stack.is(Items.BLAZE_POWDER);
                case INPUT_SLOT_1, INPUT_SLOT_2, INPUT_SLOT_3 -> true;
                // Every stack is rejected for the output slot, so results reach it through
                // outputCraftingResult rather than insertion.
                case OUTPUT_SLOT -> false; // Output only slot
                default -> true;
            })

            // Recipe properties: one alloy uses 432 ticks of catalyst, one blaze powder lasts 7200 ticks
            .craftingTime(432)
            .catalystFuelTime(7200)

            .menu(CrucibleFurnaceMenu::new)

            // Container data
            .containerData(be -> new SimpleContainerData(4) {
                @Override
                public int get(int i) {
                    // The index order is a contract with the client screen: 0 progress, 1 max
                    // progress, 2 fuel left, 3 fuel max. Each get reads the block entity live, and
                    // any other index returns 0.
                    return switch (i) {
                        case 0 -> be.getProgress();
                        case 1 -> be.getProgressMax();
                        case 2 -> be.getCatalystFuel();
                        case 3 -> be.getCatalystFuelMax();
                        default -> 0;
                    };
                }
            })
            .build();

    public CrucibleFurnaceBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.CRUCIBLE_FURNACE_BE.get(), pPos, pBlockState, CONFIG);
    }

    @Override
    protected Optional<?> getCurrentRecipe() {
        // No recipe can be found before the entity has a level and an item handler.
        if (level == null || itemHandler == null) return Optional.empty();
        // The three input slots feed the recipe input in a fixed order, 1, 2 and 3.
        return level.getRecipeManager().getRecipeFor(
                ModRecipes.CRUCIBLE_FURNACE_TYPE.get(),
                new ItemItemItemRecipeInput(
                        this.itemHandler.getStackInSlot(INPUT_SLOT_1),
                        this.itemHandler.getStackInSlot(INPUT_SLOT_2),
                        this.itemHandler.getStackInSlot(INPUT_SLOT_3)
                ),
                this.level
        );
    }

    @Override
    protected boolean canOutputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return false;
        // The unchecked cast assumes the Optional came from getCurrentRecipe above.
        RecipeHolder<CrucibleFurnaceRecipe> recipeHolder = (RecipeHolder<CrucibleFurnaceRecipe>) recipe.get();
        ItemStack output = recipeHolder.value().output();
        ItemStack currentOutput = this.itemHandler.getStackInSlot(OUTPUT_SLOT);

        // The output fits if the slot is empty, or if it holds the same item with room under the
        // smaller of the slot limit and the item's max stack. For example, with a limit of 64 and
        // 60 already there, a result of 4 fits, but with 61 it does not.
        return currentOutput.isEmpty() ||
                (currentOutput.is(output.getItem()) &&
                        currentOutput.getCount() + output.getCount() <= Math.min(this.itemHandler.getSlotLimit(OUTPUT_SLOT), currentOutput.getMaxStackSize()));
    }

    @Override
    protected void outputCraftingResult(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return;
        RecipeHolder<CrucibleFurnaceRecipe> recipeHolder = (RecipeHolder<CrucibleFurnaceRecipe>) recipe.get();
        // The result is copied so that placing it in the slot, and later growing it, never alters
        // the recipe's own stack.
        ItemStack output = recipeHolder.value().output().copy();

        ItemStack currentOutput = this.itemHandler.getStackInSlot(OUTPUT_SLOT);
        // If the slot holds a different item, nothing is written; canOutputCraftingResult is meant
        // to have ruled that case out.
        if (currentOutput.isEmpty()) {
            this.itemHandler.setStackInSlot(OUTPUT_SLOT, output);
        } else if (currentOutput.is(output.getItem())) {
            currentOutput.grow(output.getCount());
        }
    }

    @Override
    protected void consumeRequiredInputs(Optional<?> recipe) {
        if (recipe.isEmpty() || itemHandler == null) return;
        RecipeHolder<CrucibleFurnaceRecipe> recipeHolder = (RecipeHolder<CrucibleFurnaceRecipe>) recipe.get();
        // The list is copied so the iterator removals below leave the recipe's ingredient list
        // untouched.
        List<CrucibleFurnaceRecipe.IngredientWithCount> remainingInputs = new ArrayList<>(recipeHolder.value().inputItems());

        // Take each required ingredient, with its count, from the first input slot that satisfies it
        for (int slot : this.getConfig().getInputSlots()) {
            ItemStack stack = this.itemHandler.getStackInSlot(slot);
            if (stack.isEmpty()) continue;

            Iterator<CrucibleFurnaceRecipe.IngredientWithCount> iterator = remainingInputs.iterator();
            while (iterator.hasNext()) {
                CrucibleFurnaceRecipe.IngredientWithCount required = iterator.next();
                // A slot must hold the whole count in one stack, and each slot pays for at most
                // one ingredient because of the break. With ingredients [A×2, B×1], slot 1 holding
                // A×3 and slot 2 holding B×1, slot 1 loses 2 A, slot 2 loses 1 B, and the list
                // ends empty.
                if (required.ingredient().test(stack) && stack.getCount() >= required.count()) {
                    removeFromSlot(slot, required.count());
                    iterator.remove();
                    break;
                }
            }

            // Once every ingredient is taken, later slots are left alone.
            if (remainingInputs.isEmpty()) break;
        }
    }
}
