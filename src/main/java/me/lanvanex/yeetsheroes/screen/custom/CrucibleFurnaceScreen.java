/*
 * Client screen for the crucible furnace menu. Each frame it draws a centred background and three
 * gauges read from the menu's block entity: a progress arrow and animated bubbles while crafting,
 * and a catalyst fuel bar while catalyzed. renderBg draws them in that order, and render then adds
 * item tooltips.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class CrucibleFurnaceScreen extends AbstractContainerScreen<CrucibleFurnaceMenu> {
    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/catalyst_crafting.png");
    private static final ResourceLocation ARROW_SPRITE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "progress");
    private static final ResourceLocation CATALYST_FUEL_SPRITE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "catalyst_fuel");
    private static final ResourceLocation BUBBLES_SPRITE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "bubbles");

    /**
     * Bubble heights in pixels, cycled as fuel changes. The final 0 gives a frame with no bubbles.
     */
    private static final int[] BUBBLE_LENGTHS = new int[]{
            29, 24, 20, 16, 11, 6, 0
    };

    public CrucibleFurnaceScreen(CrucibleFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);

        // Centres the texture on screen; every gauge offset below is relative to this corner.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Render the main GUI background
        guiGraphics.blit(GUI_TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        // Render progress arrow, bubbles and fuel bar
        renderProgressArrow(guiGraphics, x, y);
        renderBubbles(guiGraphics, x, y);
        renderFuelLength(guiGraphics, x, y);
    }

    private void renderProgressArrow(GuiGraphics guiGraphics, int x, int y) {

        if (menu.blockEntity.isCrafting()) {

            // The arrow grows downward from the top of the 9×28 sprite as progress scales from 0
            // to 28.
            int progress = menu.blockEntity.getScaledProgress(28);
            if (progress > 0) {
                guiGraphics.blitSprite(ARROW_SPRITE, 9, 28, 0, 0, x + 41, y + 20, 9, progress);
            }
        }
    }

    private void renderBubbles(GuiGraphics guiGraphics, int x, int y) {
        if (menu.blockEntity.isCrafting()) {
            // The index steps every two fuel units and wraps after seven: fuel 5 gives index 2 and
            // height 20. Only the bottom part of the sprite is drawn, starting 29 − height down,
            // so bubbles rise from a fixed base.
            int bubbleHeight = BUBBLE_LENGTHS[(menu.blockEntity.getCatalystFuel() / 2) % BUBBLE_LENGTHS.length];
            if (bubbleHeight > 0) {
                guiGraphics.blitSprite(BUBBLES_SPRITE, 12, 29, 0, 29 - bubbleHeight, x + 81, y + 41 + (29 - bubbleHeight), 12, bubbleHeight);
            }
        }
    }

    private void renderFuelLength(GuiGraphics guiGraphics, int x, int y) {
        if (menu.blockEntity.isCatalyzed()) {
            int fuelTime = menu.blockEntity.getCatalystFuel();
            int maxFuelTime = menu.blockEntity.getCatalystFuelMax();
            if (maxFuelTime > 0) {
                // Rounds up, so fuel 1 of 200 gives (18 + 199) / 200 = 1 and any remaining fuel
                // shows at least one pixel. The max > 0 check prevents division by zero.
                int fuelWidth = Mth.clamp((18 * fuelTime + maxFuelTime - 1) / maxFuelTime, 0, 18);
                if (fuelWidth > 0) {
                    guiGraphics.blitSprite(CATALYST_FUEL_SPRITE, 18, 4, 0, 0, x + 79, y + 72, fuelWidth, 4);
                }
            }
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        super.render(guiGraphics, mouseX, mouseY, delta);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
