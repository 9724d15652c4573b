/*
 * Shows electroplater recipes in JEI and draws what slots cannot show: the required fluid as a
 * tinted tank and the energy cost as a filled bar. setRecipe registers the fluid only as an
 * invisible input. draw paints the tank itself, and getTooltip supplies hover text for the tank
 * and bar regions. The fluid's name and tint pass through the same potion check. A potion source
 * fluid carrying a tag is named and colored from its PotionType string; any other fluid uses its
 * own type's name and tint.
 */
package me.lanvanex.yeetsheroes.compat;

import com.mojang.blaze3d.systems.RenderSystem;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.fluid.ModFluids;
import me.lanvanex.yeetsheroes.fluid.custom.PotionFluidTypes;
import me.lanvanex.yeetsheroes.recipe.ElectroplaterRecipe;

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

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public class ElectroplaterRecipeCategory implements IRecipeCategory<ElectroplaterRecipe> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "electroplating");

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/crafting_energy_fluid.png");

    public static final RecipeType<ElectroplaterRecipe> RECIPE_TYPE =
            new RecipeType<>(UID, ElectroplaterRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;

    public ElectroplaterRecipeCategory(IGuiHelper helper) {
        this.background = helper.createDrawable(TEXTURE, 0, 0, 176, 85);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModBlocks.ELECTROPLATER.get()));
    }

    @Override
    public RecipeType<ElectroplaterRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.yeetsheroes.electroplater");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public @Nullable IDrawable getIcon() {
        return icon;
    }

    /**
     * Adding the fluid without a visible slot still lets lookups by that fluid find this recipe,
     * while draw supplies its picture. The plating material slot at (8, 62) accepts any item of
     * its ingredient; the input sits at (54, 34) and the output at (104, 34).
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ElectroplaterRecipe recipe, IFocusGroup focuses) {
        // Invisible fluid input
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addFluidStack(recipe.requiredFluid().getFluid(), recipe.requiredFluid().getAmount());

        // Plating material
        builder.addSlot(RecipeIngredientRole.INPUT, 8, 62)
                .addIngredients(recipe.platingMaterial());

        // Input item
        builder.addSlot(RecipeIngredientRole.INPUT, 54, 34)
                .addItemStack(recipe.inputItem());

        // Output slot
        builder.addSlot(RecipeIngredientRole.OUTPUT, 104, 34)
                .addItemStack(recipe.output());
    }

    /**
     * The tank is drawn first and the texture afterwards, so the texture lies on top wherever they
     * overlap. The energy bar fills upward from y 57, covering 48 pixels times the energy divided
     * by 64000. For example, 32000 gives 48 - 24 = 24, so the bar spans y 33 to 57. The float
     * division keeps the fraction before the int cast.
     */
    @Override
    public void draw(ElectroplaterRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Render fluid tank
        renderFluidTank(guiGraphics, 8, 7, recipe.requiredFluid());

        // Draw the background texture
        guiGraphics.blit(TEXTURE, 0, 0, 0, 0, 176, 85);

        // Draw energy bar
        guiGraphics.fillGradient(155, 9 + (48 - (int)(48.0F * (recipe.energyTotal() / 64000.0F))), 165, 57, 0xFFB51500, 0xFF600B00);
    }

    /**
     * Hit areas are inclusive rectangles matching the drawn tank (x 8 to 24, y 7 to 57) and energy
     * bar (x 155 to 165, y 9 to 57); outside both, no lines are added.
     */
    @Override
    public void getTooltip(ITooltipBuilder tooltip, ElectroplaterRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        // Fluid tank tooltip
        if (mouseX >= 8 && mouseX <= 24 && mouseY >= 7 && mouseY <= 57) {
            FluidStack fluidStack = recipe.requiredFluid();
            tooltip.add(getFluidDisplayName(fluidStack).copy().withStyle(ChatFormatting.BLUE));
            tooltip.add(Component.literal(fluidStack.getAmount() + " mB").withStyle(ChatFormatting.GRAY));
        }

        // Energy bar tooltip
        if (mouseX >= 155 && mouseX <= 165 && mouseY >= 9 && mouseY <= 57) {
            // The energy total is passed as a translation argument, so the wording around the
            // number comes from the language file.
            tooltip.add(Component.translatable("jei.yeetsheroes.energy", recipe.energyTotal()));
        }
    }
    private Component getFluidDisplayName(FluidStack stack) {
        // This condition must match the one in getFluidColor, so a fluid's name and tint describe
        // the same potion.
        if (stack.getFluid() == ModFluids.POTION_FLUID_SOURCE.get() && stack.hasTag()) {
            String potionType = stack.getTag().getString("PotionType");
            return PotionFluidTypes.createPotionDisplayName(potionType);
        }
        return stack.getDisplayName();
    }
    /**
     * Height scales linearly with integer division rounding down: 100 mB gives 20 pixels starting
     * at y + 30, and amounts below 5 mB give 0, so nothing is drawn.
     */
    private void renderFluidTank(GuiGraphics guiGraphics, int x, int y, FluidStack fluidStack) {
        // Calculate fluid height: max 50px for 250mB capacity
        int fluidHeight = (50 * fluidStack.getAmount()) / 250;

        // Get the fluid's still texture sprite
        IClientFluidTypeExtensions fluidTypeExtensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());
        // The still texture is resolved on the block atlas, where the game stitches fluid sprites.
        ResourceLocation fluidStill = fluidTypeExtensions.getStillTexture(fluidStack);

        // Tint color of the fluid
        int color = getFluidColor(fluidStack);
        TextureAtlasSprite fluidSprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(fluidStill);
        // Extract RGBA components
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        // Alpha comes from the top byte, so the color is read as ARGB: 0xFF3F76E4 yields r 63/255,
        // g 118/255, b 228/255 and a 1.
        float a = ((color >> 24) & 0xFF) / 255.0f;

        // Enable blending for transparency
        RenderSystem.enableBlend();
        // Shader color is global render state, so it tints every blit that follows until it is
        // reset below.
        RenderSystem.setShaderColor(r, g, b, a);

        // Render fluid from bottom to top
        int yStart = y + 50 - fluidHeight; // Start from bottom of tank
        int remainingHeight = fluidHeight;

        while (remainingHeight > 0) {
            int sliceHeight = 16; // 16px per texture slice
            // Each pass draws one 16 by 16 sprite tile at the current y, stepping down from yStart
            // toward the tank's bottom.
            guiGraphics.blit(x, yStart, 0, 16, sliceHeight, fluidSprite);

            yStart += sliceHeight;
            remainingHeight -= sliceHeight;
        }

        // Reset shader color and disable blending
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Restoring white and disabling blending keeps the tint off the background texture and
        // energy bar that draw paints afterwards.
        RenderSystem.disableBlend();
    }

    private int getFluidColor(FluidStack stack) {
        if (stack.getFluid() == ModFluids.POTION_FLUID_SOURCE.get() && stack.hasTag()) {
            String potionType = stack.getTag().getString("PotionType");
            return PotionFluidTypes.getPotionColor(potionType);
        }
        // Non-potion fluids, and potion fluids without a tag, use the tint their fluid type
        // reports.
        return IClientFluidTypeExtensions.of(stack.getFluid()).getTintColor(stack);
    }
}
