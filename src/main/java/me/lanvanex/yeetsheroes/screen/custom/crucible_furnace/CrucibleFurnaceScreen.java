package me.lanvanex.yeetsheroes.screen.custom.crucible_furnace;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class CrucibleFurnaceScreen extends AbstractContainerScreen<CrucibleFurnaceMenu> {
    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/crucible_furnace_gui.png");

    // Sprites - Using the registered sprite locations
    private static final ResourceLocation ARROW_SPRITE =
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "progress");
    private static final ResourceLocation FUEL_LENGTH_SPRITE =
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "fuel_length");
    private static final ResourceLocation BUBBLES_SPRITE =
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "bubbles");

    // Bubble animation frame heights
    private static final int[] BUBBLELENGTHS = new int[] { 29, 24, 20, 16, 11, 6, 0 };

    public CrucibleFurnaceScreen(CrucibleFurnaceMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, GUI_TEXTURE);

        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Draw the main GUI background texture
        guiGraphics.blit(GUI_TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        // Render animated components using the sprites
        renderProgressArrow(guiGraphics, x, y);
        renderBubbles(guiGraphics, x, y);
        renderFuelLength(guiGraphics, x, y);
    }

    /**
     * Renders the animated progress arrow in the crucible furnace.
     * The arrow fills up as the smelting process progresses.
     */
    private void renderProgressArrow(GuiGraphics guiGraphics, int x, int y) {
        if (menu.isCrafting()) {
            // Get the scaled progress value
            int progressWidth = menu.getScaledArrowProgress();

            if (progressWidth > 0) {
                // The arrow sprite is 9x28, full size
                // We'll render it from the top down based on progress
                guiGraphics.blitSprite(ARROW_SPRITE,
                        9, 28,  // full sprite dimensions
                        0, 0,   // source x, y (no offset)
                        x + 41, y + 20,  // destination x, y
                        9, progressWidth); // render width, and height based on progress
            }
        }
    }

    /**
     * Renders the bubbling animation.
     * Uses the animated bubbles sprite with different frame heights.
     */
    private void renderBubbles(GuiGraphics guiGraphics, int x, int y) {
        if (menu.isCrafting()) {
            final int bubblePosition = (menu.getFuelTime() / 2) % BUBBLELENGTHS.length;
            final int frame = BUBBLELENGTHS[bubblePosition];

            if (frame > 0) {
                // The bubbles sprite is 12x29, full size
                // We render from bottom up, so we offset the Y position
                guiGraphics.blitSprite(BUBBLES_SPRITE,
                        12, 29,  // full sprite dimensions
                        0, 29 - frame,  // source x, y (offset from top to show only the bottom portion)
                        x + 81, y + 41 + (29 - frame),  // destination x, y (offset to align bottom)
                        12, frame);  // render dimensions (width, height based on frame)
            }
        }
    }

    /**
     * Renders the fuel length indicator showing remaining fuel time.
     * Shrinks from right to left as fuel is consumed.
     */
    private void renderFuelLength(GuiGraphics guiGraphics, int x, int y) {
        if (menu.isBurning()) {
            int fuelTime = menu.getFuelTime();
            int maxFuelTime = menu.getMaxFuelTime();

            if (maxFuelTime > 0) {
                // Calculate fuel bar width, rounded up
                int maxWidth = 18;  // Maximum width in pixels
                int k = (maxWidth * fuelTime + maxFuelTime - 1) / maxFuelTime;
                int scaledFuelLength = Mth.clamp(k, 0, maxWidth);

                if (scaledFuelLength > 0) {
                    // The fuel length sprite is 18x4, full size
                    guiGraphics.blitSprite(FUEL_LENGTH_SPRITE,
                            18, 4,  // full sprite dimensions
                            0, 0,   // source x, y (no offset)
                            x + 79, y + 72,  // destination x, y
                            scaledFuelLength, 4);  // render width based on fuel, full height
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
