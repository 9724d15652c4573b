/*
 * Presents vacuum chamber recipes in JEI. It draws a fluid tank, an energy bar and a looping
 * four-second animation on a 176 by 85 background. setRecipe puts only the secondary item in a
 * visible slot. The fluid, main input and output are registered as invisible ingredients, so draw
 * paints them by hand and getTooltip hit-tests the same pixel rectangles to label them. draw and
 * getTooltip both take the animation phase from the system clock with the same formula, so the
 * item shown and the item named in the tooltip agree. Potion fluids take their name and colour
 * from the "PotionType" tag through PotionFluidTypes.
 */
package me.lanvanex.yeetsheroes.compat;

import com.mojang.blaze3d.systems.RenderSystem;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.fluid.ModFluids;
import me.lanvanex.yeetsheroes.fluid.custom.PotionFluidTypes;
import me.lanvanex.yeetsheroes.recipe.VacuumChamberRecipe;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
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
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public class VacuumChamberRecipeCategory implements IRecipeCategory<VacuumChamberRecipe> {
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "vacuum_degassing");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/crafting_energy_fluid_fuel.png");
    private static final ResourceLocation ARROW_SPRITE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "progress");
    private static final ResourceLocation BURN_PROGRESS_TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "burn_progress");
    /**
     * Pairs the category id with the recipe class; JEI links recipes to this category through this
     * key.
     */
    public static final RecipeType<VacuumChamberRecipe> RECIPE_TYPE = new RecipeType<>(UID, VacuumChamberRecipe.class);
    private final IDrawable background;
    private final IDrawable icon;

    public VacuumChamberRecipeCategory(IGuiHelper helper) {
        // Uses the top-left 176 by 85 pixels of the GUI texture, the same region draw blits again
        // over the tank.
        background = helper.createDrawable(TEXTURE, 0, 0, 176, 85);
        icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModBlocks.VACUUM_CHAMBER.get()));
    }

    @Override
    public RecipeType<VacuumChamberRecipe> getRecipeType() { return RECIPE_TYPE; }

    @Override
    public Component getTitle() { return Component.translatable("block.yeetsheroes.vacuum_chamber"); }

    @Override
    public IDrawable getBackground() { return background; }

    @Override
    public @Nullable IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, VacuumChamberRecipe recipe, IFocusGroup focuses) {
        // Invisible ingredients take no slot but still let JEI find this recipe when the fluid,
        // input item or output is looked up; draw renders them itself.
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addFluidStack(recipe.fluidStack().getFluid(), recipe.fluidStack().getAmount());

        // Only the secondary item gets a visible, clickable slot, at 8,62 below the tank.
        IRecipeSlotBuilder foodIngredient = builder.addSlot(RecipeIngredientRole.INPUT, 8, 62);
        foodIngredient.addIngredients(recipe.secondaryItem());

        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addIngredients(recipe.inputItem());

        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStack(recipe.output());
    }

    /**
     * The tank is painted first and the background is blitted over it; the energy bar, flame,
     * arrow and item then go on top. The energy bar fills upward to y 57 with a height of 48 times
     * energyTotal over 32000, so for 16000 energy it is 24 pixels tall and its top sits at 9 + 24
     * = 33.
     */
    @Override
    public void draw(VacuumChamberRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Fluid tank rendering
        renderFluidTank(guiGraphics, 8, 7, recipe.fluidStack());

        // Background texture rendering
        guiGraphics.blit(TEXTURE, 0, 0, 0, 0, 176, 85);

        // Energy bar
        guiGraphics.fillGradient(155, 9 + (48 - (int)(48f * (recipe.energyTotal() / 32000f))),
                165, 57, 0xffb51500, 0xff600b00);

        // Milliseconds into the current four-second cycle, from 0 to 3999; both animations are
        // driven by this value.
        long total = System.currentTimeMillis() % 4000;

        // Burn progress
        if(recipe.requiresFuel()){
            // The flame shrinks from 14 pixels to 0 over the whole cycle; at total 1000 it is
            // floor(0.75 * 14) = 10.
            int burn = Mth.floor(Mth.clamp(1f - (total / 4000f), 0f, 1f) * 14);
            // Only the bottom burn rows are drawn, so the texture v and the screen y both skip the
            // top 14 - burn rows.
            if(burn > 0) guiGraphics.blitSprite(BURN_PROGRESS_TEXTURE, 14, 14, 0, 14 - burn, 80, 40 + (14 - burn), 14, burn);
        }

        // Output progress
        int progress = Mth.ceil(28 * Math.min(2000, total) / 2000.0);
        // The 9 by 28 arrow sprite grows downward at 96,18 during the first two seconds, then
        // stays full for the last two; at total 500 progress is ceil(28 * 500 / 2000) = 7.
        guiGraphics.blitSprite(ARROW_SPRITE, 9, 28, 0, 0, 96, 18, 9, progress);

        // Shown item: input while the arrow fills, output once it is full
        ItemStack stackToShow = progress < 28 ? recipe.inputItem().getItems()[0] : recipe.output();
        // This position must match the hover box in getTooltip; while progress is below 28 the
        // first matching input stack is shown, afterwards the output.
        int itemX = 80;
        int itemY = 22;
        guiGraphics.renderItem(stackToShow, itemX, itemY);
        // Adds the stack's count and durability overlay, using the client font.
        guiGraphics.renderItemDecorations(Minecraft.getInstance().font, stackToShow, itemX, itemY);
    }

    /**
     * Each hover box mirrors a region painted in draw: the tank at 8..24 by 7..57, the energy bar
     * at 155..165 by 9..57, and the shown item as a 16-pixel square at 80,22.
     */
    @Override
    public void getTooltip(ITooltipBuilder tooltip, VacuumChamberRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        // Tooltips
        if (mouseX >= 8 && mouseX <= 24 && mouseY >= 7 && mouseY <= 57) {
            FluidStack fluidStack = recipe.fluidStack();
            Component fluidName = getFluidDisplayName(fluidStack);
            tooltip.add(fluidName.copy().withStyle(ChatFormatting.BLUE));
            // The amount line is left out when the name is the empty-tank label, which
            // getFluidDisplayName returns for a null or empty stack.
            if(!fluidName.equals(Component.translatable("screen.yeetsheroes.empty")))
                tooltip.add(Component.literal(fluidStack.getAmount() + " mB").withStyle(ChatFormatting.GRAY));
        }

        if (mouseX >= 155 && mouseX <= 165 && mouseY >= 9 && mouseY <= 57) {
            tooltip.add(Component.translatable("jei.yeetsheroes.energy", recipe.energyTotal()));
        }

        // Tooltip for the shown item
        int itemX = 80;
        int itemY = 22;
        if (mouseX >= itemX && mouseX <= itemX + 16 && mouseY >= itemY && mouseY <= itemY + 16) {
            // Repeats the clock and progress formula from draw so the tooltip names the item
            // currently shown; changing one copy without the other makes them disagree.
            long time = System.currentTimeMillis() % 4000;
            int progress = Mth.ceil(28 * Math.min(2000, time) / 2000.0);
            ItemStack stackToShow = progress < 28 ? recipe.inputItem().getItems()[0] : recipe.output();
            tooltip.add(stackToShow.getHoverName().copy());
        }
    }

    /**
     * Resolves the name in this order: the empty label for a null or empty stack, then a potion
     * name built from the "PotionType" tag for tagged potion fluid, otherwise the fluid's own
     * display name.
     */
    public Component getFluidDisplayName(FluidStack fluid) {
        if (fluid == null || fluid.isEmpty()) {
            return Component.translatable("screen.yeetsheroes.empty");
        }

        // Use the potion type to create a more specific name
        if (fluid.getFluid() == ModFluids.POTION_FLUID_SOURCE.get() && fluid.hasTag()) {
            String potionType = fluid.getTag().getString("PotionType");
            return PotionFluidTypes.createPotionDisplayName(potionType);
        }

        return fluid.getDisplayName();
    }

    private void renderFluidTank(GuiGraphics guiGraphics, int x, int y, FluidStack fluidStack) {
        // Nothing is drawn for an empty or zero-amount stack.
        if (fluidStack.getAmount() <= 0 || fluidStack.isEmpty() || fluidStack.getRawFluid() == Fluids.EMPTY) {
            return;
        }

        // 1000 mB maps to the full 50-pixel tank, so 500 mB gives 25 pixels; integer division
        // turns anything under 20 mB into 0, and then the loop below never runs.
        int fluidHeight = (50 * fluidStack.getAmount()) / 1000;

        IClientFluidTypeExtensions fluidTypeExtensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());
        ResourceLocation fluidStill = fluidTypeExtensions.getStillTexture(fluidStack);
        TextureAtlasSprite fluidSprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(fluidStill);

        // The colour is ARGB; each channel is shifted out and scaled to 0..1 for the shader tint.
        int color = getFluidColor(fluidStack);
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = ((color >> 24) & 0xFF) / 255.0f;

        // Blend is enabled so the alpha channel takes effect; both the blend and the shader colour
        // are reset at the end so later GUI drawing is not tinted.
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(r, g, b, a);

        // The fluid is aligned to the bottom at y + 50. With 25 pixels, yStart is 7 + 50 - 25 =
        // 32, and one 16-pixel slice is drawn for each started 16 pixels, stepping downward.
        int yStart = y + 50 - fluidHeight;
        for (int remainingHeight = fluidHeight; remainingHeight > 0; remainingHeight -= 16) {
            int sliceHeight = 16;
            guiGraphics.blit(x, yStart, 0, 16, sliceHeight, fluidSprite);
            yStart += sliceHeight;
        }

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }

    /**
     * Tagged potion fluids take their colour from PotionFluidTypes by "PotionType"; every other
     * fluid uses the tint from its client fluid extension.
     */
    private int getFluidColor(FluidStack stack) {
        if (stack.getFluid() == ModFluids.POTION_FLUID_SOURCE.get() && stack.hasTag()) {
            String potionType = stack.getTag().getString("PotionType");
            return PotionFluidTypes.getPotionColor(potionType);
        }
        return IClientFluidTypeExtensions.of(stack.getFluid()).getTintColor(stack);
    }
}
