/*
 * Client screen for the microfluidizer. It draws the fluid tank under the GUI texture, then a
 * left-to-right progress arrow and an energy bar, and shows a fluid or an energy tooltip depending
 * on which area is hovered. The tank, energy bar and tooltip text all come from
 * ScreenRenderingUtils applied to the menu's block entity, and crafting progress is read from that
 * block entity too. Draw order matters, because the background has to cover the tank's edges.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import me.lanvanex.yeetsheroes.screen.util.ScreenRenderingUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class MicrofluidizerScreen extends AbstractContainerScreen<MicrofluidizerMenu> {
    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/crafting_energy_fluid.png");
    private static final ResourceLocation ARROW_SPRITE = ResourceLocation.fromNamespaceAndPath("minecraft", "container/furnace/burn_progress");

    public MicrofluidizerScreen(MicrofluidizerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Title centred over the machine; the inventory label moved clear of the slot at (8, 62)
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;
        // For example, with an image 176 wide and a title 60 wide, the title starts at x 58.
        this.inventoryLabelX = 28;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);

        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // The fluid shows through the tank window of the background, so it is drawn first
        ScreenRenderingUtils.renderFluidTank(guiGraphics, menu.blockEntity, x + 8, y + 7);

        // Render the main GUI background
        guiGraphics.blit(GUI_TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        // Render progress arrow and energy bar
        renderProgressArrow(guiGraphics, x, y);
        // The offsets must match the energy hover check in render.
        ScreenRenderingUtils.renderEnergyBar(guiGraphics, menu.blockEntity, x + 155, y + 9);
    }

    private void renderProgressArrow(GuiGraphics guiGraphics, int x, int y) {
        if (menu.blockEntity.isCrafting()) {
            // getScaledProgress(24) maps progress onto the arrow's 24 px width. A value of 0 skips
            // the blit, so no zero-width draw happens.
            int progress = menu.blockEntity.getScaledProgress(24);
            if (progress > 0) {
                // Only the left progress pixels of the 24 by 16 sprite are drawn, so the arrow
                // grows rightwards.
                guiGraphics.blitSprite(ARROW_SPRITE, 24, 16, 0, 0, x + 73, y + 34, progress, 16);
            }
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        super.render(guiGraphics, mouseX, mouseY, delta);
        renderTooltip(guiGraphics, mouseX, mouseY);
        // The tank area is 16 px wide at (8, 7), matching where renderFluidTank draws it. Because
        // of the else-if, at most one of the two tooltips is shown.
        if (isHovering(8, 7, 16, ScreenRenderingUtils.TANK_HEIGHT, mouseX, mouseY)) {
            guiGraphics.renderComponentTooltip(this.font, ScreenRenderingUtils.fluidTooltip(menu.blockEntity), mouseX, mouseY);
        } else if (isHovering(155, 9, 10, ScreenRenderingUtils.ENERGY_HEIGHT, mouseX, mouseY)) {
            guiGraphics.renderComponentTooltip(this.font, ScreenRenderingUtils.energyTooltip(menu.blockEntity), mouseX, mouseY);
        }
    }
}
