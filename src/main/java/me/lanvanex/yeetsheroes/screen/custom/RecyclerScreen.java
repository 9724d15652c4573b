/*
 * Client screen for the recycler menu. It draws the recycler texture centred in the window. While
 * the menu reports crafting, it draws a furnace arrow whose width follows the synced progress,
 * then draws tooltips for the hovered slot.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class RecyclerScreen extends AbstractContainerScreen<RecyclerMenu> {
    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/recycler.png");
    private static final ResourceLocation ARROW_SPRITE = ResourceLocation.fromNamespaceAndPath("minecraft", "container/furnace/burn_progress");

    public RecyclerScreen(RecyclerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);

        // Centres the panel in the window. imageWidth and imageHeight come from the base class,
        // which sets them to 176x166 unless a subclass changes them.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Render the main GUI background
        guiGraphics.blit(GUI_TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        // Render progress arrow
        renderProgressArrow(guiGraphics, x, y);
    }

    private void renderProgressArrow(GuiGraphics guiGraphics, int x, int y) {
        if (menu.isCrafting()) {
            // 24 is the arrow sprite's full width, so the drawn width grows from 0 to 24 as
            // progress nears its maximum.
            int progress = menu.getScaledProgress(24);
            if (progress > 0) {
                // Draws only the leftmost progress pixels of the 24x16 sprite at (59, 35) from the
                // panel corner, so the arrow grows to the right.
                guiGraphics.blitSprite(ARROW_SPRITE, 24, 16, 0, 0, x + 59, y + 35, progress, 16);
            }
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // super.render draws the background, slots and items. The tooltip is drawn afterwards so
        // it lies on top of them.
        super.render(guiGraphics, mouseX, mouseY, delta);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
