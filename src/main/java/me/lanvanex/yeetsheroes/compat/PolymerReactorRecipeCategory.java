/*
 * Shows polymer reactor recipes in JEI, with a hidden fluid input, up to three item inputs, a
 * fixed catalyst and the result. setRecipe builds the slots. draw paints a tinted fluid tank under
 * the background texture and then an energy bar above it. getTooltip uses the same pixel bounds as
 * draw to decide which tooltip to add. getFluidColor and getFluidDisplayName both read the
 * "PotionType" tag of the custom potion fluid, so a potion tank's colour and its name come from
 * the same value.
 */
package me.lanvanex.yeetsheroes.compat;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.fluid.ModFluids;
import me.lanvanex.yeetsheroes.fluid.custom.PotionFluidTypes;
import me.lanvanex.yeetsheroes.recipe.PolymerReactorRecipe;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public class PolymerReactorRecipeCategory implements IRecipeCategory<PolymerReactorRecipe> {
    /**
     * Paired with the recipe class in RECIPE_TYPE, which getRecipeType returns.
     */
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "polymerization");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/catalyst_crafting_energy_fluid.png");

    public static final RecipeType<PolymerReactorRecipe> RECIPE_TYPE = new RecipeType<>(UID, PolymerReactorRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;

    public PolymerReactorRecipeCategory(IGuiHelper helper) {
        // Crops the 176x85 top-left region of the texture; draw blits this same region again after
        // the fluid so the frame sits over the tank.
        this.background = helper.createDrawable(TEXTURE, 0, 0, 176, 85);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModBlocks.POLYMER_REACTOR.get()));
    }

    @Override
    public RecipeType<PolymerReactorRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.yeetsheroes.polymer_reactor");
    }

    @Override
    public IDrawable getBackground() {
        return this.background;
    }

    @Nullable
    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    /**
     * The fluid is added as an invisible input, so it has no slot of its own; draw renders the
     * tank and getTooltip describes it.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, PolymerReactorRecipe recipe, IFocusGroup focuses) {
        // Input Tank
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addFluidStack(recipe.fluidStack().getFluid(), recipe.fluidStack().getAmount());

        // Input Slots
        List<PolymerReactorRecipe.IngredientWithCount> inputItems = recipe.inputItems();
        // Entry i gives the x and y of input i, so an empty ingredient leaves its position unused
        // while the later inputs keep their own places.
        int[][] slotPositions = { {52, 21}, {72, 21}, {62, 40} };

        // Only the first three inputs are laid out; any further entries in the list are not shown.
        for (int i = 0; i < Math.min(inputItems.size(), 3); i++) {
            PolymerReactorRecipe.IngredientWithCount ingredientWithCount = inputItems.get(i);
            if (!ingredientWithCount.ingredient().isEmpty()) {
                // Create item stacks with the proper count for display
                List<ItemStack> stacksWithCount = new ArrayList<>();
                for (ItemStack stack : ingredientWithCount.ingredient().getItems()) {
                    // Copying keeps setCount from changing the stacks returned by getItems.
                    ItemStack stackWithCorrectCount = stack.copy();
                    // A required count of 4, for example, shows every alternative item as a stack
                    // of 4.
                    stackWithCorrectCount.setCount(ingredientWithCount.count());
                    stacksWithCount.add(stackWithCorrectCount);
                }

                builder.addSlot(RecipeIngredientRole.INPUT, slotPositions[i][0], slotPositions[i][1])
                        .addItemStacks(stacksWithCount);
            }
        }

        // Catalyst Slot
        builder.addSlot(RecipeIngredientRole.CATALYST, 124, 45)
                .addItemStack(new ItemStack(Items.BLAZE_POWDER));

        // Output Slot
        builder.addSlot(RecipeIngredientRole.OUTPUT, 38, 50)
                .addItemStack(recipe.getResultItem(null));
    }

    /**
     * The order of the calls matters: the tank goes first, the texture is drawn over it, and the
     * energy gradient is drawn last so it stays visible. For the bar, an energyTotal of 64000
     * gives 48 * 0.5 = 24, so the top is at 9 + 48 - 24 = 33 and the bar fills from 33 down to 57.
     */
    @Override
    public void draw(PolymerReactorRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Use fluid tank rendering with color tinting
        renderFluidTank(guiGraphics, 8, 7, recipe.fluidStack());

        // Draw UI background over the fluid
        guiGraphics.blit(TEXTURE, 0, 0, 0, 0, 176, 85);

        // Energy bar, scaled against a maximum of 128000
        guiGraphics.fillGradient(155, 9 + (48 - (int) (48f * (recipe.energyTotal() / 128000f))), 165, 57, 0xffb51500, 0xff600b00);
    }

    /**
     * Returns a packed ARGB int. Potion fluid with a tag gets its colour from its PotionType
     * string, and every other fluid gets the client tint of its fluid type.
     */
    private int getFluidColor(FluidStack stack) {
        if (stack.getFluid() == ModFluids.POTION_FLUID_SOURCE.get() && stack.hasTag()) {
            String potionType = stack.getTag().getString("PotionType");
            return PotionFluidTypes.getPotionColor(potionType);
        }

        // Otherwise, use the regular fluid tint color
        return IClientFluidTypeExtensions.of(stack.getFluid()).getTintColor(stack);
    }

    /**
     * The regions match draw. The tank spans 8 to 24 across and 7 to 57 down, which is a
     * 16-pixel-wide tank drawn at (8,7) with a height of 50. The energy bar spans 155 to 165
     * across and 9 to 57 down.
     */
    @Override
    public void getTooltip(ITooltipBuilder tooltip, PolymerReactorRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        // Fluid Tank tooltip
        if (mouseX >= 8 && mouseX <= 24 && mouseY >= 7 && mouseY <= 57) {
            FluidStack fluidStack = recipe.fluidStack();
            Component fluidName = getFluidDisplayName(fluidStack);
            tooltip.add(fluidName.copy().withStyle(ChatFormatting.BLUE));

            // The amount line is left out when the name equals the "empty" key, which
            // getFluidDisplayName returns only for a null or empty stack.
            if(!fluidName.equals(Component.translatable("screen.yeetsheroes.empty"))) tooltip.add(Component.literal(fluidStack.getAmount() + " mB").withStyle(ChatFormatting.GRAY));
        }

        // Energy Bar tooltip
        if (mouseX >= 155 && mouseX <= 165 && mouseY >= 9 && mouseY <= 57) {
            tooltip.add(Component.translatable("jei.yeetsheroes.energy", recipe.energyTotal()));
        }
    }



    /**
     * A null or empty stack gives the "empty" key. Tagged potion fluid takes its name from
     * PotionFluidTypes, and anything else uses the stack's own display name.
     */
    public Component getFluidDisplayName(FluidStack fluid) {
        if (fluid == null || fluid.isEmpty()) {
            return Component.translatable("screen.yeetsheroes.empty");
        }

        if (fluid.getFluid() == ModFluids.POTION_FLUID_SOURCE.get() && fluid.hasTag()) {
            String potionType = fluid.getTag().getString("PotionType");
            return PotionFluidTypes.createPotionDisplayName(potionType);
        } else {
            return fluid.getDisplayName();
        }
    }

    private void renderFluidTank(GuiGraphics guiGraphics, int x, int y, FluidStack fluidStack) {
        // Stops before the sprite lookup and tinting when there is no fluid, so an empty tank
        // draws nothing.
        if (fluidStack.getAmount() <= 0 || fluidStack.isEmpty() || fluidStack.getRawFluid() == Fluids.EMPTY) return;

        // Scales 1000 mB to the full 50 pixels with integer division, so 500 mB gives 25 pixels
        // and 10 mB gives 0.
        int fluidHeight = 50 * fluidStack.getAmount() / 1000;

        IClientFluidTypeExtensions fluidTypeExtensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());
        ResourceLocation fluidStill = fluidTypeExtensions.getStillTexture(fluidStack);
        // Looks up the still texture of the fluid as a sprite on the block atlas, so blit can tile
        // it.
        TextureAtlasSprite fluidSprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(fluidStill);

        int color = getFluidColor(fluidStack);
        // Unpacks the ARGB bytes into 0 to 1 floats. For example, 0xFF3F76E4 gives r of about
        // 0.25, g of about 0.46, b of about 0.89 and a of 1.
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        float a = ((color >> 24) & 0xFF) / 255f;

        // Blending has to be on for the alpha in the shader colour to take effect.
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(r, g, b, a);

        // Starts the fill at the tank bottom (y + 50) minus the fill height, so the fluid rises
        // from the bottom. With y = 7 and a height of 25, drawing starts at 32.
        int yStart = y + 50 - fluidHeight;
        int remainingHeight = fluidHeight;

        // Each pass blits a full 16x16 tile and moves down 16 pixels until the remaining height is
        // zero or less, so a height of 25 takes two passes.
        while (remainingHeight > 0) {
            int sliceHeight = 16;
            guiGraphics.blit(x, yStart, 0, 16, sliceHeight, fluidSprite);
            yStart += sliceHeight;
            remainingHeight -= sliceHeight;
        }

        // Resets the shader colour so the texture blit in draw, and later drawing, is not tinted.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
