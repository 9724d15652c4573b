/*
 * Presents crucible furnace recipes in JEI with up to three counted inputs, a fixed blaze powder
 * catalyst and the recipe result. These sit over the same texture crop the catalyst category uses.
 * setRecipe turns each counted ingredient into concrete item stacks that carry the required count.
 * It then places them at positions taken from texture coordinates and shifted into the crop's
 * frame.
 */
package me.lanvanex.yeetsheroes.compat;

import java.util.ArrayList;
import java.util.List;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.recipe.CrucibleFurnaceRecipe;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

public class CrucibleFurnaceRecipeCategory implements IRecipeCategory<CrucibleFurnaceRecipe> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "crucible_furnace");
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/catalyst_crafting.png");

    public static final RecipeType<CrucibleFurnaceRecipe> RECIPE_TYPE =
            new RecipeType<>(UID, CrucibleFurnaceRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;
    private final int sizeX = 35;
    private final int sizeY = 12;

    public CrucibleFurnaceRecipeCategory(IGuiHelper helper) {
        this.background = helper.createDrawable(TEXTURE, sizeX, sizeY+5, 106, 61);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModBlocks.CRUCIBLE_FURNACE.get()));

    }

    @Override
    public RecipeType<CrucibleFurnaceRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.yeetsheroes.crucible_furnace");
    }

    @Override
    public @Nullable IDrawable getIcon() {
        return icon;
    }

    @Override
    public @Nullable IDrawable getBackground() {
        return background;
    }


    /**
     * Only the first three inputs get a slot, one per entry in inputPositions, and later inputs
     * are not shown. The catalyst at (89, 28) and the output at (3, 33) match the catalyst
     * category's layout.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, CrucibleFurnaceRecipe recipe, IFocusGroup focuses) {
        // Input slots
        List<CrucibleFurnaceRecipe.IngredientWithCount> inputItems = recipe.inputItems();
        // Positions are texture coordinates; subtracting sizeX and sizeY+5 maps them onto the
        // crop, e.g. {52, 21} becomes (17, 4) and {62, 40} becomes (27, 23).
        int[][] inputPositions = {
                {52, 21},
                {72, 21},
                {62, 40}
        };

        // Render input items with their displayed positions (+ slot offsets)
        for (int i = 0; i < Math.min(inputItems.size(), 3); i++) {
            CrucibleFurnaceRecipe.IngredientWithCount ingredientWithCount = inputItems.get(i);
            // An empty ingredient gets no slot, but i still advances, so later inputs keep their
            // own positions instead of shifting into the gap.
            if (!ingredientWithCount.ingredient().isEmpty()) {
                // Convert to List<ItemStack> for addItemStacks method
                List<ItemStack> stacksWithCount = new ArrayList<>();
                for (ItemStack stack : ingredientWithCount.ingredient().getItems()) {
                    // The stack is copied so setting its count changes only the displayed stack,
                    // not the one the ingredient returned.
                    ItemStack stackWithCorrectCount = stack.copy();
                    // Every alternative shows the required count: with a count of 4, each matching
                    // item becomes a stack of 4, and JEI cycles through them at that size.
                    stackWithCorrectCount.setCount(ingredientWithCount.count());
                    stacksWithCount.add(stackWithCorrectCount);
                }

                builder.addSlot(RecipeIngredientRole.INPUT, inputPositions[i][0] - sizeX, inputPositions[i][1] - sizeY - 5)
                        .addItemStacks(stacksWithCount);
            }
        }

        // Catalyst slot
        builder.addSlot(RecipeIngredientRole.CATALYST, 89, 16+12)
                .addItemStack(new ItemStack(Items.BLAZE_POWDER));

        // Output slot
        builder.addSlot(RecipeIngredientRole.OUTPUT, 3, 21+12)
                .addItemStack(recipe.getResultItem(null));

    }

}
