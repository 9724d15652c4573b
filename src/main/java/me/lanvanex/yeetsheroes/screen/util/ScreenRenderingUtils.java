/*
 * Draws a machine block entity's fluid and energy levels inside a container screen and builds the
 * hover text for both gauges. Each render method asks the block entity for a height already scaled
 * to its gauge (50 px tank, 48 px bar). It then draws only that many pixels up from the gauge's
 * bottom edge, and draws nothing when the scaled height is zero. The tank drawing changes the
 * global shader colour and blend state, then sets them back to white and blend off. The tooltip
 * methods read the same block entity's stored amounts and capacities.
 */
package me.lanvanex.yeetsheroes.screen.util;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import me.lanvanex.yeetsheroes.block.entity.custom.ConfigurableBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

/**
 * Drawing shared by the machine screens: the fluid tank, the energy bar and their tooltips.
 */
public class ScreenRenderingUtils {
    public static final int TANK_HEIGHT = 50;
    public static final int ENERGY_HEIGHT = 48;

    /** The machine's fluid in the 16 px wide tank whose top-left corner is (x, y). */
    public static void renderFluidTank(GuiGraphics guiGraphics, ConfigurableBlockEntity blockEntity, int x, int y) {
        FluidStack fluidStack = blockEntity.getFluidStack();
        int fluidHeight = blockEntity.getScaledFluid(TANK_HEIGHT);
        // An empty stack has no texture worth drawing, so the method returns early, and a zero
        // scaled height has nothing to fill.
        if (fluidStack.isEmpty() || fluidHeight <= 0) {
            return;
        }

        // Still texture and tint of the fluid (potion fluids tint by their potion)
        IClientFluidTypeExtensions fluidTypeExtensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());
        ResourceLocation fluidStill = fluidTypeExtensions.getStillTexture(fluidStack);
        TextureAtlasSprite fluidSprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(fluidStill);
        int color = fluidTypeExtensions.getTintColor(fluidStack);

        RenderSystem.enableBlend();
        // Unpacks the ARGB tint into 0–1 channels; for example, 0xFF3F76E4 gives red 63/255, green
        // 118/255, blue 228/255 and alpha 1.0.
        RenderSystem.setShaderColor(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F,
                (color & 0xFF) / 255.0F, ((color >> 24) & 0xFF) / 255.0F);

        // Fill the tank from the bottom up in 16 px slices
        int top = y + TANK_HEIGHT - fluidHeight;
        // With y = 0 and a fluid height of 40, top is 10, so the slices are 16 px at 34, 16 px at
        // 18 and 8 px at 10, and the loop stops at 2.
        for (int sliceBottom = y + TANK_HEIGHT; sliceBottom > top; sliceBottom -= 16) {
            int sliceHeight = Math.min(16, sliceBottom - top);
            guiGraphics.blit(x, sliceBottom - sliceHeight, 0, 16, sliceHeight, fluidSprite);
        }

        // Resetting here keeps later screen drawing from picking up the fluid tint.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    /** The machine's energy in the 10 px wide bar whose top-left corner is (x, y). */
    public static void renderEnergyBar(GuiGraphics guiGraphics, ConfigurableBlockEntity blockEntity, int x, int y) {
        int energyHeight = blockEntity.getScaledEnergy(ENERGY_HEIGHT);
        if (energyHeight > 0) {
            // The gradient spans only the filled part, shading from the brighter top colour to the
            // darker bottom one.
            guiGraphics.fillGradient(x, y + (ENERGY_HEIGHT - energyHeight), x + 10, y + ENERGY_HEIGHT, 0xFFB51500, 0xFF600B00);
        }
    }

    public static List<Component> fluidTooltip(ConfigurableBlockEntity blockEntity) {
        List<Component> tooltip = new ArrayList<>();
        // The fluid name line is added even for an empty tank, so the tooltip always has at least
        // one line.
        tooltip.add(blockEntity.getFluidDisplayName().copy().withStyle(ChatFormatting.BLUE));
        if (!blockEntity.getFluidStack().isEmpty()) {
            tooltip.add(Component.literal(blockEntity.getFluidStored() + " / " + blockEntity.getFluidCapacity() + " mB").withStyle(ChatFormatting.GRAY));
        }
        return tooltip;
    }

    public static List<Component> energyTooltip(ConfigurableBlockEntity blockEntity) {
        return List.of(Component.literal(blockEntity.getEnergyStored() + " / " + blockEntity.getEnergyStoredMax() + " FE"));
    }
}
