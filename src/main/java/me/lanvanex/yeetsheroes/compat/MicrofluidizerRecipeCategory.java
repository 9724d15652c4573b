/*
 * Shows microfluidizer recipes in JEI. An invisible fluid ingredient and three item slots sit over
 * a 176x85 GUI texture, with a hand-drawn fluid tank and energy bar. setRecipe fixes the slot
 * positions. draw paints the tank, then the background, then the energy bar. getTooltip tests the
 * same two rectangles draw uses, so changing a position means changing both methods. Potion fluids
 * are named and coloured from the "PotionType" string in their tag, and other fluids use the
 * client fluid type extensions.
 */
package me.lanvanex.yeetsheroes.compat;

import com.mojang.blaze3d.systems.RenderSystem;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.fluid.ModFluids;
import me.lanvanex.yeetsheroes.fluid.custom.PotionFluidTypes;
import me.lanvanex.yeetsheroes.recipe.MicrofluidizerRecipe;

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

public class MicrofluidizerRecipeCategory implements IRecipeCategory<MicrofluidizerRecipe> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "microfluidization");
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/crafting_energy_fluid.png");
    /**
     * The plugin uses this constant to add recipes, the click area and the catalyst, so all three
     * stay linked to this category through it.
     */
    public static final RecipeType<MicrofluidizerRecipe> RECIPE_TYPE = new RecipeType<>(UID, MicrofluidizerRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;

    public MicrofluidizerRecipeCategory(IGuiHelper helper) {
        // Dimensions match the Microfluidizer GUI (176x85)
        this.background = helper.createDrawable(TEXTURE, 0, 0, 176, 85);
        // The icon is the Microfluidizer block's own item stack.
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModBlocks.MICROFLUIDIZER.get()));
    }

    @Override
    public RecipeType<MicrofluidizerRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        // Uses the block's translation key, so the category title always matches the block's name.
        return Component.translatable("block.yeetsheroes.microfluidizer");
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
     * The fluid is added as an invisible ingredient: it has no slot, but JEI still links it to
     * this recipe for lookups, while draw() renders it. The slot offsets work out to (8,62) for
     * the dipped item, (54,34) for the input and (104,34) for the output.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MicrofluidizerRecipe recipe, IFocusGroup focuses) {
        // Set up the fluid input
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addFluidStack(recipe.requiredFluid().getFluid(), recipe.requiredFluid().getAmount());
        
        // Set up the fluid dipped item input
        builder.addSlot(RecipeIngredientRole.INPUT, 28-20, 41+21)
                .addIngredients(recipe.fluidDippedItem());
        
        // Set up the regular item input
        builder.addSlot(RecipeIngredientRole.INPUT, 76-22, 34)
                .addItemStack(recipe.inputItem());
        
        // Set up the output
        builder.addSlot(RecipeIngredientRole.OUTPUT, 125-21, 34)
                .addItemStack(recipe.output());
    }

    /**
     * The tank is drawn before the background blit, so the texture is painted on top of the fluid.
     */
    @Override
    public void draw(MicrofluidizerRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Render fluid tank
        renderFluidTank(guiGraphics, 8, 7, recipe.requiredFluid());
        
        // Bind the texture and draw the background
        guiGraphics.blit(TEXTURE, 0, 0, 0, 0, 176, 85);
        
        // Render energy level
        int energyLevel = recipe.energyTotal();
        int maxEnergy = 64000;
        // Bar height is a share of 48 px out of 64000 energy. For example, 16000 energy gives 48 ×
        // 0.25 = 12 px.
        int energyHeight = (int)(48.0f * ((float)energyLevel / maxEnergy));
        // The bar fills from y = 9 + (48 − height) down to y = 57, between x = 155 and 165,
        // shading from the first colour at the top to the second at the bottom.
        guiGraphics.fillGradient(155, 9 + (48 - energyHeight), 155 + 10, 9 + 48, 0xFFB51500, 0xFF600B00);
    }
    
    /**
     * Both bounds are inclusive. The tank test covers x 8–24 and y 7–57, matching the tank drawn
     * at (8,7) with a height of 50. The energy test covers the bar's x 155–165 and y 9–57.
     */
    @Override
    public void getTooltip(ITooltipBuilder tooltip, MicrofluidizerRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        // Check if mouse is over the fluid tank
        if (mouseX >= 8 && mouseX <= 8 + 16 && mouseY >= 7 && mouseY <= 7 + 50) {
            FluidStack fluidStack = recipe.requiredFluid();
            
            // Add fluid name
            tooltip.add(getFluidDisplayName(fluidStack).copy().withStyle(ChatFormatting.BLUE));
            
            // Add amount
            tooltip.add(Component.literal(fluidStack.getAmount() + " mB").withStyle(ChatFormatting.GRAY));
        }
        
        // Check if mouse is over the energy bar
        if (mouseX >= 155 && mouseX <= 155 + 10 && mouseY >= 9 && mouseY <= 9 + 48) {
            // The energy total is passed as the translation argument, so the lang entry places the
            // number.
            tooltip.add(Component.translatable("jei.yeetsheroes.energy", recipe.energyTotal()));
        }
    }
    
    // Helper method to get the display name of a fluid, with special handling for potion fluids
    private Component getFluidDisplayName(FluidStack stack) {
        // A potion fluid carrying a tag gets its name from its PotionType string. Any other fluid,
        // or a potion fluid with no tag, uses the FluidStack's default display name.
        if (stack.getFluid() == ModFluids.POTION_FLUID_SOURCE.get() && stack.hasTag()) {
            String potionType = stack.getTag().getString("PotionType");
            return PotionFluidTypes.createPotionDisplayName(potionType);
        }
        return stack.getDisplayName();
    }
    
    // Helper method to render a fluid tank
    private void renderFluidTank(GuiGraphics guiGraphics, int x, int y, FluidStack fluidStack) {
        int tankHeight = 50;
        
        // 1000 mB fills the 50 px tank, so 500 mB gives 25 px. The multiply comes before the
        // integer division, so 10 mB gives 500 / 1000 = 0 px.
        int fluidHeight = tankHeight * fluidStack.getAmount() / 1000; // Calculate height based on amount
        
        // Get fluid texture and color
        IClientFluidTypeExtensions fluidTypeExtensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());
        ResourceLocation fluidStill = fluidTypeExtensions.getStillTexture(fluidStack);
        // The fluid's still texture is looked up as a sprite in the block atlas, which is where
        // fluid textures are stitched.
        TextureAtlasSprite fluidSprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(fluidStill);
        
        // Set up blend and color for rendering
        int color = getFluidColor(fluidStack);
        // Unpacks an ARGB int into 0–1 channels. For example, 0x80FF0000 gives r = 1.0, g = 0, b =
        // 0 and a = 128/255 ≈ 0.5.
        float r = (float)(color >> 16 & 255) / 255.0F;
        float g = (float)(color >> 8 & 255) / 255.0F;
        float b = (float)(color & 255) / 255.0F;
        float a = (float)(color >> 24 & 255) / 255.0F;
        
        RenderSystem.enableBlend();
        // The shader colour tints the greyscale fluid sprite. It stays active until reset, which
        // is why it is set back to white at the end.
        RenderSystem.setShaderColor(r, g, b, a);
        
        // Render the fluid
        int startY = y + tankHeight - fluidHeight;
        int remainingHeight = fluidHeight;
        
        // Draws 16 px sprite tiles downward from the top of the fill until the height is used up.
        // A 25 px fill takes two passes.
        while (remainingHeight > 0) {
            int renderHeight = 16; // Standard texture height
            guiGraphics.blit(x, startY, 0, 16, 16, fluidSprite);
            startY += renderHeight;
            remainingHeight -= renderHeight;
        }
        
        // Reset color and blend
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Turns blending back off after the colour reset so later GUI drawing is not affected.
        RenderSystem.disableBlend();
    }
    
    // Helper method to get fluid color
    private int getFluidColor(FluidStack stack) {
        // Follows the same potion check as getFluidDisplayName. Potion fluids take their colour
        // from the potion type, and all others use the fluid type's tint colour.
        if (stack.getFluid() == ModFluids.POTION_FLUID_SOURCE.get() && stack.hasTag()) {
            String potionType = stack.getTag().getString("PotionType");
            return PotionFluidTypes.getPotionColor(potionType);
        }
        return IClientFluidTypeExtensions.of(stack.getFluid()).getTintColor(stack);
    }
}
