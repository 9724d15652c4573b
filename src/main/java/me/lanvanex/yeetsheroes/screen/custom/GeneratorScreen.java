/*
 * Client screen for the generator. It draws the background, a furnace-style flame that shrinks as
 * the menu's burn progress rises, and a vertical energy bar filled from the bottom. A stored/max
 * FE tooltip appears when the bar is hovered. Burn state comes from the menu's synced data, and
 * energy is read from the block entity's energy storage as the client holds it.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.energy.IEnergyStorage;

public class GeneratorScreen extends AbstractContainerScreen<GeneratorMenu> {
    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/generator.png");
    private static final ResourceLocation LIT_PROGRESS_SPRITE = ResourceLocation.fromNamespaceAndPath("minecraft", "container/furnace/lit_progress");

    /**
     * Full height of the energy bar in pixels. The same value is used for the fill area and the
     * hover area.
     */
    private static final int ENERGY_HEIGHT = 48;

    public GeneratorScreen(GeneratorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);

        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Render the main GUI background
        guiGraphics.blit(GUI_TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        // Render burning flame and energy bar
        renderBurnFlame(guiGraphics, x, y);
        renderEnergyBar(guiGraphics, x, y);
    }

    private void renderBurnFlame(GuiGraphics guiGraphics, int x, int y) {
        if (menu.isBurning()) {
            // Burn progress counts up, so the flame shrinks from 14 px to 1 px
            int flameHeight = 14 - menu.getScaledBurnProgress(13);
            // Only the bottom flameHeight rows of the 14 by 14 sprite are drawn, and they are
            // moved down so that the flame keeps its base. With progress 50% the scaled value is 6
            // and the height is 8, so the sprite starts at v 6 and the flame is drawn 6 px lower.
            guiGraphics.blitSprite(LIT_PROGRESS_SPRITE, 14, 14, 0, 14 - flameHeight, x + 81, y + 36 + (14 - flameHeight), 14, flameHeight);
        }
    }

    private void renderEnergyBar(GuiGraphics guiGraphics, int x, int y) {
        IEnergyStorage energyStorage = menu.blockEntity.getEnergyStorage();
        int maxEnergy = energyStorage.getMaxEnergyStored();
        // The fill is proportional to stored energy, and zero capacity gives an empty bar. For
        // example, 5000 of 10000 FE gives 5000*48/10000 = 24 px.
        int energyHeight = maxEnergy > 0 ? energyStorage.getEnergyStored() * ENERGY_HEIGHT / maxEnergy : 0;
        if (energyHeight > 0) {
            // The top edge is lowered by the empty part so the bar rises from its fixed bottom at
            // y+57. The gradient goes from the lighter red at the top to the darker red at the
            // bottom.
            guiGraphics.fillGradient(x + 155, y + 9 + (ENERGY_HEIGHT - energyHeight), x + 165, y + 9 + ENERGY_HEIGHT, 0xFFB51500, 0xFF600B00);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        super.render(guiGraphics, mouseX, mouseY, delta);
        renderTooltip(guiGraphics, mouseX, mouseY);

        // isHovering takes coordinates relative to the GUI, and these match the x+155, y+9
        // placement of the bar.
        if (isHovering(155, 9, 10, ENERGY_HEIGHT, mouseX, mouseY)) {
            IEnergyStorage energyStorage = menu.blockEntity.getEnergyStorage();
            guiGraphics.renderComponentTooltip(this.font,
                    List.of(Component.literal(energyStorage.getEnergyStored() + " / " + energyStorage.getMaxEnergyStored() + " FE")),
                    mouseX, mouseY);
        }
    }
}
