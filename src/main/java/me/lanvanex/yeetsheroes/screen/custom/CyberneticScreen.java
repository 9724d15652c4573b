/*
 * Client screen for CyberneticMenu. It draws the GUI texture centred on screen, then puts a
 * coloured square over every slot the menu marks as a DisabledSlot, and shows item tooltips after
 * the normal render. Slot positions come from the menu, so the overlays line up with the slots
 * without any offsets of their own.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class CyberneticScreen extends AbstractContainerScreen<CyberneticMenu> {
    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/cybernetic.png");

    /**
     * ARGB colour whose alpha byte is below full, so the overlay lets the slot underneath partly
     * show through.
     */
    private static final int DISABLED_SLOT_COLOR = 0xA0404040;

    public CyberneticScreen(CyberneticMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);

        // This is the GUI's top-left corner on screen, found by centring the image. Slot
        // coordinates are relative to this corner.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Render the main GUI background
        guiGraphics.blit(GUI_TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        // Grey out the locked slots
        renderDisabledSlots(guiGraphics, x, y);
    }

    private void renderDisabledSlots(GuiGraphics guiGraphics, int x, int y) {
        for (Slot slot : menu.slots) {
            if (slot instanceof CyberneticMenu.DisabledSlot) {
                // The square covers the 16 by 16 item area of the slot. It is found by adding the
                // slot's offset to the GUI corner.
                guiGraphics.fill(x + slot.x, y + slot.y, x + slot.x + 16, y + slot.y + 16, DISABLED_SLOT_COLOR);
            }
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        super.render(guiGraphics, mouseX, mouseY, delta);
        // renderTooltip draws the tooltip of the hovered slot's item. It comes after super.render
        // so that it sits on top.
        renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
