/*
 * Presents vita ray chamber recipes in JEI on a 176 by 85 background. setRecipe fills six input
 * slots, three at x 46 and three at x 114, all with the recipe's injection input, around a single
 * output slot in the centre. draw paints a fixed, full-height energy bar, and getTooltip reports
 * the required energy when the mouse is over that bar's rectangle.
 */
package me.lanvanex.yeetsheroes.compat;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.recipe.VitaRayChamberRecipe;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class VitaRayChamberRecipeCategory implements IRecipeCategory<VitaRayChamberRecipe> {
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "vita_ray_chamber");
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/vita_ray_chamber.png");
    /**
     * Ties the category id to the recipe class; the id, texture and type are all public, so code
     * outside this class can read them.
     */
    public static final RecipeType<VitaRayChamberRecipe> RECIPE_TYPE = new RecipeType<>(UID, VitaRayChamberRecipe.class);
    private final IDrawable background;
    private final IDrawable icon;

    public VitaRayChamberRecipeCategory(IGuiHelper helper) {
        // Uses the top-left 176 by 85 region of the chamber texture.
        background = helper.createDrawable(TEXTURE, 0, 0, 176, 85);
        icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModBlocks.VITA_RAY_CHAMBER.get()));
    }

    @Override
    public RecipeType<VitaRayChamberRecipe> getRecipeType() { return RECIPE_TYPE; }

    @Override
    public Component getTitle() { return Component.translatable("block.yeetsheroes.vita_ray_chamber"); }

    @Override
    public IDrawable getBackground() { return background; }

    @Override
    public IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, VitaRayChamberRecipe recipe, IFocusGroup focuses) {
        // The same injection input stack goes into every input slot; the left column holds rows at
        // y 14, 35 and 56.
        builder.addSlot(RecipeIngredientRole.INPUT, 46, 14).addItemStack(recipe.getInjectionInput());
        builder.addSlot(RecipeIngredientRole.INPUT, 46, 35).addItemStack(recipe.getInjectionInput());
        builder.addSlot(RecipeIngredientRole.INPUT, 46, 56).addItemStack(recipe.getInjectionInput());

        // The right column mirrors the left at x 114, so the output at 80,35 sits between the two
        // columns, level with the middle row.
        builder.addSlot(RecipeIngredientRole.INPUT, 114, 14).addItemStack(recipe.getInjectionInput());
        builder.addSlot(RecipeIngredientRole.INPUT, 114, 35).addItemStack(recipe.getInjectionInput());
        builder.addSlot(RecipeIngredientRole.INPUT, 114, 56).addItemStack(recipe.getInjectionInput());

        builder.addSlot(RecipeIngredientRole.OUTPUT, 80, 35).addItemStack(recipe.getInjectionOutput());
    }

    /**
     * The bar always spans y 11 to 75 whatever the recipe's energy, fading from bright red at the
     * top to dark red at the bottom.
     */
    @Override
    public void draw(VitaRayChamberRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Energy gradient bar
        // 0xffb51500 to 0xff600b00
        guiGraphics.fillGradient(156, 11, 164, 75, 0xffb51500, 0xff600b00);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, VitaRayChamberRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        // The hit box matches the bar painted in draw exactly; the translated energy line receives
        // getEnergyRequired as its argument.
        if (mouseX >= 156 && mouseX <= 164 && mouseY >= 11 && mouseY <= 75) {
            tooltip.add(Component.translatable("jei.yeetsheroes.energy", recipe.getEnergyRequired()));
        }
    }
}
