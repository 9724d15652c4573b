/*
 * Checks two recipe rules against the level that Start.boot() prepares once for the class. The
 * first is the first crucible furnace recipe, tried on three-slot inputs. The second is the
 * crafting-table recipe found for an ingot beside a damaged chisel and mallet. The first test
 * changes one slot at a time from a matching input, so each failure pins down one condition. The
 * second checks both the assembled result and the leftovers, where the tool comes back worn
 * instead of used up.
 */
package me.lanvanex.yeetsheroes.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Recipe rules: the alloy's match and the crafting table's tool recipes. */
class RecipeRulesTest {
    @BeforeAll
    static void boot() {
        // Runs once before both tests; every later line reads Start.level, so both tests depend on
        // it being set here.
        Start.boot();
    }

    @Test
    void alloySmeltingMatchesItsIngredientsInAnyOrderWithTheirCounts() {
        CrucibleFurnaceRecipe recipe = Start.level.getRecipeManager()
                .getAllRecipesFor(ModRecipes.CRUCIBLE_FURNACE_TYPE.get()).getFirst().value();
        ItemStack iron = new ItemStack(Items.IRON_INGOT, 2);
        ItemStack copper = new ItemStack(Items.COPPER_INGOT);
        ItemStack magnesium = new ItemStack(ModItems.MAGNESIUM_INGOT.get());

        assertTrue(recipe.matches(new ItemItemItemRecipeInput(magnesium, iron, copper), Start.level));
        // Same as the matching input except one iron instead of two, so the stack count is checked
        // and not only the item.
        assertFalse(recipe.matches(new ItemItemItemRecipeInput(magnesium, new ItemStack(Items.IRON_INGOT), copper), Start.level));
        assertFalse(recipe.matches(new ItemItemItemRecipeInput(magnesium, iron, new ItemStack(Items.GOLD_INGOT)), Start.level));
        // An empty slot where magnesium was makes the match fail.
        assertFalse(recipe.matches(new ItemItemItemRecipeInput(ItemStack.EMPTY, iron, copper), Start.level));
        assertEquals(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), recipe.output().getItem());
    }

    @Test
    void aCraftingGridOfIngotAndChiselGivesTwoRodsAndWearsTheTool() {
        ItemStack tool = new ItemStack(ModItems.CHISEL_AND_MALLET.get());
        // Damage 3 going in; the leftover check below expects 4, one point of wear from this
        // craft.
        tool.setDamageValue(3);
        List<ItemStack> grid = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        grid.set(4, new ItemStack(Items.IRON_INGOT));
        grid.set(5, tool);
        // CraftingInput.of trims empty rows and columns, leaving a 2-by-1 input, so the leftovers
        // list below has the ingot at index 0 and the tool at index 1.
        CraftingInput input = CraftingInput.of(3, 3, grid);
        RecipeManager manager = Start.level.getRecipeManager(); // the crafting table asks for RecipeType.CRAFTING
        CraftingRecipe recipe = manager.getRecipeFor(RecipeType.CRAFTING, input, Start.level).orElseThrow().value();
        // Compared through toString because ItemStack equality is by identity; the strings carry
        // both count and item.
        assertEquals(new ItemStack(ModItems.IRON_ROD.get(), 2).toString(), recipe.assemble(input, Start.level.registryAccess()).toString());
        NonNullList<ItemStack> left = manager.getRemainingItemsFor(RecipeType.CRAFTING, input, Start.level);
        assertTrue(left.get(0).isEmpty());
        assertEquals(4, left.get(1).getDamageValue());
        assertTrue(left.get(1).is(ModItems.CHISEL_AND_MALLET.get()));
    }
}
