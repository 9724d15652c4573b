// Stand-in for Minecraft's GuiGraphics (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// GUI drawing. Inert, except that it keeps the text it was asked to draw (and the items), in order,
// so a test can read what a HUD or screen showed: getDrawnStrings() / getRenderedItems().
public class GuiGraphics {
    /** One piece of text drawn: the string, where, and its colour. */
    public record DrawnText(String text, int x, int y, int color) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<DrawnText> drawnText = new ArrayList<>();
    private final List<ItemStack> renderedItems = new ArrayList<>();
    /** A texture drawn (the 9-argument blit): which one, where and how big, so a test can read meters and boxes. */
    public record DrawnBlit(ResourceLocation texture, int x, int y, int width, int height) {
    }
    public final List<DrawnBlit> blits = new ArrayList<>();

    /**
     * Both arguments are ignored and nothing reaches a buffer, whereas Minecraft draws into the
     * given buffer source.
     */
    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
    }

    public List<String> getDrawnStrings() {
        List<String> strings = new ArrayList<>();
        for (DrawnText text : drawnText) {
            strings.add(text.text());
        }
        return strings;
    }

    public List<ItemStack> getRenderedItems() {
        return Collections.unmodifiableList(renderedItems);
    }

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        drawnText.add(new DrawnText(text, x, y, color));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text == null ? null : text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawCenteredString(font, text == null ? null : text.getString(), centerX, y, color);
    }

    /**
     * Minecraft draws a boxed tooltip beside the mouse and keeps it on screen; this stub only
     * records each line as white text at mouseX, 10 pixels apart.
     */
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        int y = mouseY;
        for (Component line : lines) {
            drawString(font, line, mouseX, y, 0xFFFFFFFF);
            y += 10;
        }
    }

    /**
     * Records the stack but not its position, and draws nothing.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        renderedItems.add(stack);
    }

    /**
     * Draws nothing, whereas Minecraft adds the stack count and durability bar.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    // shapes and textures: inert
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void fillGradient(int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {
    }

    public void disableScissor() {
    }

    public void blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
    }

    /**
     * Keeps only the texture, position and size; the UV offset and texture size are dropped. The
     * other blit overloads record nothing.
     */
    public void blit(ResourceLocation texture, int x, int y, float uOffset, float vOffset, int width, int height,
                     int textureWidth, int textureHeight) {
        blits.add(new DrawnBlit(texture, x, y, width, height));
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float uOffset, float vOffset,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
    }

    public void blitSprite(ResourceLocation sprite, int textureWidth, int textureHeight, int uPosition, int vPosition,
                           int x, int y, int uWidth, int vHeight) {
        blits.add(new DrawnBlit(sprite, x, y, uWidth, vHeight));
    }
}
