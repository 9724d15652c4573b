/*
 * Shows recycler recipes in JEI as one input slot on the left and a 3x3 grid of outputs, drawn
 * over a 116x54 crop of the recycler texture. The sizeX and sizeY fields set both where the
 * texture crop starts and where the input slot goes.
 */
package me.lanvanex.yeetsheroes.compat;

import java.util.List;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.recipe.RecyclerRecipe;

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

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"UnstableApiUsage", "removal"})
public class RecyclerRecipeCategory implements IRecipeCategory<RecyclerRecipe> {
    public static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "recycler");
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
        "yeetsheroes", "textures/gui/recycler.png");
    public static final RecipeType<RecyclerRecipe> RECIPE_TYPE =
            new RecipeType<>(UID, RecyclerRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;

    // Gives the crop origin in the texture and also places the input slot at (29 - 24, 15 + 4) =
    // (5, 19) in the category's own coordinates.
    private final int sizeX = 29;
    private final int sizeY = 15;

    public RecyclerRecipeCategory(IGuiHelper helper) {
        // The crop starts at (29, 16) because sizeY is shifted down by one pixel here but not in
        // setRecipe.
        this.background = helper.createDrawable(TEXTURE, this.sizeX, this.sizeY+1, 116, 54);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModBlocks.RECYCLER.get()));
    }

    @Override
    public RecipeType<RecyclerRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.yeetsheroes.recycler");
    }

    @Override
    public @Nullable IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public @Nullable IDrawable getBackground() {
        return this.background;
    }

    // Slot positions are relative to the cropped background, not to the full texture.
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecyclerRecipe recipe, IFocusGroup focuses) {
        // Input slot
        builder.addSlot(RecipeIngredientRole.INPUT, this.sizeX-24, this.sizeY + 4)
                .addIngredients(recipe.inputItem());

        // Output slots in a 3x3 grid
        List<ItemStack> outputs = recipe.outputs();
        // At most nine outputs are shown, one for each grid cell; outputs past the ninth are
        // dropped.
        for (int i = 0; i < outputs.size() && i < 9; i++) {
            // Column i % 3 and row i / 3, with cells 18 pixels apart. For example, i = 5 gives x =
            // 63 + 2 * 18 = 99 and y = 1 + 1 * 18 = 19.
            int x = 63 + (i % 3) * 18;
            int y = 1 + (i / 3) * 18;
            builder.addSlot(RecipeIngredientRole.OUTPUT, x, y)
                    .addItemStack(outputs.get(i));
        }
    }
}
