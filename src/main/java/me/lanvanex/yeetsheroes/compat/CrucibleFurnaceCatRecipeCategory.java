/*
 * Describes to JEI a category for crucible furnace catalyst recipes: two inputs, a catalyst and
 * one output. The constructor crops a 106 by 61 area from a shared GUI texture to use as the
 * background. setRecipe places every slot in that crop's coordinates. The static RECIPE_TYPE ties
 * the category to its recipe class, so JEI draws recipes of that type with this layout.
 */
package me.lanvanex.yeetsheroes.compat;

import me.lanvanex.yeetsheroes.recipe.CrucibleFurnaceCatRecipe;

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

public class CrucibleFurnaceCatRecipeCategory implements IRecipeCategory<CrucibleFurnaceCatRecipe> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "crucible_furnace_cat");
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/catalyst_crafting.png");

    public static final RecipeType<CrucibleFurnaceCatRecipe> RECIPE_TYPE =
            new RecipeType<>(UID, CrucibleFurnaceCatRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;
    /**
     * sizeX and sizeY give the crop's offset into the texture; slot positions are written relative
     * to them, so they follow the crop if it moves.
     */
    private final int sizeX = 35;
    private final int sizeY = 12;

    public CrucibleFurnaceCatRecipeCategory(IGuiHelper helper) {
        // Crops from texture pixel (35, 17), that is sizeX and sizeY+5, so background pixel (0, 0)
        // is that texture pixel.
        this.background = helper.createDrawable(TEXTURE, sizeX, sizeY+5, 106, 61);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.RED_BED));

    }

    @Override
    public RecipeType<CrucibleFurnaceCatRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.yeetsheroes.crucible_cat_recipe");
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
     * Offsets resolve to inputs at (17, 4) and (37, 4), the catalyst at (89, 28) and the output at
     * (3, 33); each getter supplies one fixed stack, and focuses go unused.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, CrucibleFurnaceCatRecipe recipe, IFocusGroup focuses) {
        // Input slots
        builder.addSlot(RecipeIngredientRole.INPUT, sizeX-18, sizeY-8)
                .addItemStack(recipe.getSteelIngot());

        builder.addSlot(RecipeIngredientRole.INPUT, sizeX+2, sizeY-8)
                .addItemStack(recipe.getVibraniumIngot());


        // Catalyst slot
        builder.addSlot(RecipeIngredientRole.CATALYST, 5+84, 16+12)
                .addItemStack(recipe.getBlazePowder());

        // Output slot
        builder.addSlot(RecipeIngredientRole.OUTPUT, sizeX-32, sizeY+21)
                .addItemStack(recipe.getOutput());

    }

}
