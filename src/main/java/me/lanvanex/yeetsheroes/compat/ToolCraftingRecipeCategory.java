/*
 * Shows tool crafting recipes in JEI as one input, a tool catalyst and an output, drawn over a
 * crop of the vanilla crafting table texture. The constructor cuts out the 116x54 grid area that
 * starts at (29,16). setRecipe adds the three slots, and each tool alternative is shown already
 * worn by the recipe's durability cost, so the catalyst reflects how much using it takes. Tools
 * that cannot be damaged are shown unchanged.
 */
package me.lanvanex.yeetsheroes.compat;

import java.util.ArrayList;
import java.util.List;

import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.recipe.ToolCraftingRecipe;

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

public class ToolCraftingRecipeCategory implements IRecipeCategory<ToolCraftingRecipe> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "tool_crafting");
    /**
     * The texture comes from the "minecraft" namespace, not the mod's own.
     */
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft",
            "textures/gui/container/crafting_table.png");

    public static final RecipeType<ToolCraftingRecipe> RECIPE_TYPE =
            new RecipeType<>(UID, ToolCraftingRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;


    public ToolCraftingRecipeCategory(IGuiHelper helper) {
        // With the crop at (29,16), the slot at (1,1) falls in the top-left grid cell and the slot
        // at (95,19) falls on the crafting table's result cell.
        this.background = helper.createDrawable(TEXTURE, 29, 16, 116, 54);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModItems.CHISEL_AND_MALLET.get()));
    }

    @Override
    public RecipeType<ToolCraftingRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.yeetsheroes.tool_crafting");
    }

    @Override
    public @Nullable IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public @Nullable IDrawable getBackground() {
        return this.background;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ToolCraftingRecipe recipe, IFocusGroup focuses) {
        // Input slot
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 1).addIngredients(recipe.getInput());

        // Tool slot (catalyst)
        List<ItemStack> damagedTools = new ArrayList<>();
        // Each item that the tool ingredient accepts becomes one displayed stack, so the catalyst
        // slot cycles through all of them.
        for (ItemStack toolStack : recipe.getTool().getItems()) {
            if (toolStack.isDamageableItem()) {
                // The copy keeps the source stack's damage value unchanged.
                ItemStack damagedTool = toolStack.copy();
                // Adds the durability cost and caps it at the maximum damage. For a tool with max
                // damage 250 and current damage 0, a cost of 10 gives 10 and a cost of 300 is
                // capped at 250.
                damagedTool.setDamageValue(Math.min(
                        damagedTool.getDamageValue() + recipe.getDurabilityCost(),
                        damagedTool.getMaxDamage()
                ));
                damagedTools.add(damagedTool);
            } else {
                // If not damageable, just show the original item
                damagedTools.add(toolStack.copy());
            }
        }
        // The catalyst role marks the tool as needed for the recipe, apart from the ingredient
        // that is consumed.
        builder.addSlot(RecipeIngredientRole.CATALYST, 19, 1).addItemStacks(damagedTools);

        // Output slot
        builder.addSlot(RecipeIngredientRole.OUTPUT, 95, 19).addItemStack(recipe.getOutput());
    }
}
