/*
 * Client screen for the polymer reactor. It draws the fluid tank under the GUI texture, then four
 * indicators read from the block entity: a downward progress arrow, a bubble animation tied to
 * catalyst fuel, a catalyst fuel bar, and an energy bar. The arrow and bubbles show only while
 * crafting, and the fuel bar shows only while the block entity reports it is catalysed. The tank
 * and energy bar share their drawing and tooltips with other machine screens through
 * ScreenRenderingUtils.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import me.lanvanex.yeetsheroes.screen.util.ScreenRenderingUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class PolymerReactorScreen extends AbstractContainerScreen<PolymerReactorMenu> {
    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/catalyst_crafting_energy_fluid.png");
    private static final ResourceLocation ARROW_SPRITE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "progress");
    private static final ResourceLocation CATALYST_FUEL_SPRITE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "catalyst_fuel");
    private static final ResourceLocation BUBBLES_SPRITE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "bubbles");

    /**
     * These are bubble sprite heights in pixels, indexed by catalyst fuel. The last entry, 0,
     * hides the bubbles for one step of the cycle.
     */
    private static final int[] BUBBLE_LENGTHS = new int[]{
            29, 24, 20, 16, 11, 6, 0
    };

    public PolymerReactorScreen(PolymerReactorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Title centred over the machine; the inventory label moved clear of the slot at (8, 62)
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;
        // This keeps the inventory label from overlapping the slot at (8, 62).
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

        // Render progress arrow, bubbles, catalyst fuel bar and energy bar
        renderProgressArrow(guiGraphics, x, y);
        renderBubbles(guiGraphics, x, y);
        renderFuelLength(guiGraphics, x, y);
        // The bar is placed at the same offset that render uses for the energy tooltip.
        ScreenRenderingUtils.renderEnergyBar(guiGraphics, menu.blockEntity, x + 155, y + 9);
    }

    private void renderProgressArrow(GuiGraphics guiGraphics, int x, int y) {
        if (menu.blockEntity.isCrafting()) {
            // The scaled progress runs from 0 to 28 px, the height of the arrow sprite.
            int progress = menu.blockEntity.getScaledProgress(28);
            if (progress > 0) {
                // The arrow is 9 px wide and fills from the top down. Only the top progress rows
                // of the sprite are drawn.
                guiGraphics.blitSprite(ARROW_SPRITE, 9, 28, 0, 0, x + 41, y + 20, 9, progress);
            }
        }
    }

    private void renderBubbles(GuiGraphics guiGraphics, int x, int y) {
        if (menu.blockEntity.isCrafting()) {
            // Every two fuel units move to the next entry, and the cycle repeats every 14 units.
            // For example, fuel 10 gives 10/2 = 5 and 5 % 7 = 5, so the height is 6 px, while fuel
            // 12 gives index 6 and no bubbles.
            int bubbleHeight = BUBBLE_LENGTHS[(menu.blockEntity.getCatalystFuel() / 2) % BUBBLE_LENGTHS.length];
            if (bubbleHeight > 0) {
                // Only the bottom rows of the 29 px sprite are drawn, and they are moved down, so
                // the bubbles rise from a fixed base at y+70.
                guiGraphics.blitSprite(BUBBLES_SPRITE, 12, 29, 0, 29 - bubbleHeight, x + 81, y + 41 + (29 - bubbleHeight), 12, bubbleHeight);
            }
        }
    }

    private void renderFuelLength(GuiGraphics guiGraphics, int x, int y) {
        if (menu.blockEntity.isCatalyzed()) {
            int fuelTime = menu.blockEntity.getCatalystFuel();
            int maxFuelTime = menu.blockEntity.getCatalystFuelMax();
            // A zero maximum would divide by zero, so no bar is drawn in that case.
            if (maxFuelTime > 0) {
                // This is ceiling division, so any remaining fuel shows at least 1 px. With max
                // 200, fuel 1 gives (18+199)/200 = 1 and fuel 200 gives 18. The clamp keeps values
                // above the maximum or below zero inside 0 to 18.
                int fuelWidth = Mth.clamp((18 * fuelTime + maxFuelTime - 1) / maxFuelTime, 0, 18);
                if (fuelWidth > 0) {
                    // The bar is cut from the left of an 18 by 4 sprite, so it shrinks towards the
                    // left as fuel runs down.
                    guiGraphics.blitSprite(CATALYST_FUEL_SPRITE, 18, 4, 0, 0, x + 79, y + 72, fuelWidth, 4);
                }
            }
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        super.render(guiGraphics, mouseX, mouseY, delta);
        renderTooltip(guiGraphics, mouseX, mouseY);
        // These hover areas match where the tank and energy bar are drawn. Because of the else-if,
        // only one of the two tooltips shows at a time.
        if (isHovering(8, 7, 16, ScreenRenderingUtils.TANK_HEIGHT, mouseX, mouseY)) {
            guiGraphics.renderComponentTooltip(this.font, ScreenRenderingUtils.fluidTooltip(menu.blockEntity), mouseX, mouseY);
        } else if (isHovering(155, 9, 10, ScreenRenderingUtils.ENERGY_HEIGHT, mouseX, mouseY)) {
            guiGraphics.renderComponentTooltip(this.font, ScreenRenderingUtils.energyTooltip(menu.blockEntity), mouseX, mouseY);
        }
    }
}
