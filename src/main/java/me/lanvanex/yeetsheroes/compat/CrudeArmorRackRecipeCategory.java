/*
 * Shows crude armor rack recipes in JEI as three inputs producing four separate armor outputs. The
 * background is a blank 150 by 80 area rather than a texture, so slot coordinates are absolute
 * within that area. The rack block's item serves as the category icon.
 */
package me.lanvanex.yeetsheroes.compat;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.recipe.CrudeArmorRackRecipe;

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

public class CrudeArmorRackRecipeCategory implements IRecipeCategory<CrudeArmorRackRecipe> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "crude_armor_rack");

    public static final RecipeType<CrudeArmorRackRecipe> RECIPE_TYPE =
            new RecipeType<>(UID, CrudeArmorRackRecipe.class);

    /**
     * Both drawables are built once in the constructor; the getters return the same instances on
     * every call.
     */
    private final IDrawable background;
    private final IDrawable icon;

    public CrudeArmorRackRecipeCategory(IGuiHelper helper) {
        // Create a simple blank background
        this.background = helper.createBlankDrawable(150, 80);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModBlocks.CRUDE_ARMOR_RACK.get()));
    }

    @Override
    public RecipeType<CrudeArmorRackRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.yeetsheroes.crude_armor_rack");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    /**
     * Inputs form one row at y 60, spaced 35 pixels apart at x 35, 70 and 105. The middle alloy
     * input shares x 70 with the output column above it.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, CrudeArmorRackRecipe recipe, IFocusGroup focuses) {
        // SHAPELESS INPUT SLOTS (in a row at the bottom)
        builder.addSlot(RecipeIngredientRole.INPUT, 35, 60).addItemStack(recipe.getLeatherInput());
        builder.addSlot(RecipeIngredientRole.INPUT, 70, 60).addItemStack(recipe.getAlloyInput());
        builder.addSlot(RecipeIngredientRole.INPUT, 105, 60).addItemStack(recipe.getArcReactorInput());

        // OUTPUT SLOTS (each piece separately in their vertical positions)
        builder.addSlot(RecipeIngredientRole.OUTPUT, 70, 0).addItemStack(recipe.getHelmetOutput());
        // Output y values 0, 14, 29 and 39 stack the pieces from top to bottom in wearing order,
        // helmet first and boots last.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 70, 14).addItemStack(recipe.getChestplateOutput());
        builder.addSlot(RecipeIngredientRole.OUTPUT, 70, 29).addItemStack(recipe.getLeggingsOutput());
        builder.addSlot(RecipeIngredientRole.OUTPUT, 70, 39).addItemStack(recipe.getBootsOutput());
    }
}
