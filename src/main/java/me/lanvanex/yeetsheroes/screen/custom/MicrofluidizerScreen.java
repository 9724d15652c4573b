package me.lanvanex.yeetsheroes.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

/**
 * Microfluidizer: fluid tank (left), energy bar (right) and the progress arrow between input and output.
 */
public class MicrofluidizerScreen extends AbstractContainerScreen<MicrofluidizerMenu> {
    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/crafting_energy_fluid.png");
    private static final ResourceLocation ARROW_SPRITE = ResourceLocation.fromNamespaceAndPath("minecraft", "container/furnace/burn_progress");

    private static final int TANK_HEIGHT = 50;
    private static final int ENERGY_HEIGHT = 48;

    public MicrofluidizerScreen(MicrofluidizerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Title centred over the machine; the inventory label moved clear of the slot at (8, 62)
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;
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
        renderFluidTank(guiGraphics, x + 8, y + 7);

        // Render the main GUI background
        guiGraphics.blit(GUI_TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        // Render progress arrow and energy bar
        renderProgressArrow(guiGraphics, x, y);
        renderEnergyBar(guiGraphics, x, y);
    }

    private void renderProgressArrow(GuiGraphics guiGraphics, int x, int y) {
        if (menu.blockEntity.isCrafting()) {
            int progress = menu.blockEntity.getScaledProgress(24);
            if (progress > 0) {
                guiGraphics.blitSprite(ARROW_SPRITE, 24, 16, 0, 0, x + 73, y + 34, progress, 16);
            }
        }
    }

    private void renderFluidTank(GuiGraphics guiGraphics, int x, int y) {
        FluidStack fluidStack = menu.blockEntity.getFluidStack();
        int fluidHeight = menu.blockEntity.getScaledFluid(TANK_HEIGHT);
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
        RenderSystem.setShaderColor(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F,
                (color & 0xFF) / 255.0F, ((color >> 24) & 0xFF) / 255.0F);

        // Fill the tank from the bottom up in 16 px slices
        int top = y + TANK_HEIGHT - fluidHeight;
        for (int sliceBottom = y + TANK_HEIGHT; sliceBottom > top; sliceBottom -= 16) {
            int sliceHeight = Math.min(16, sliceBottom - top);
            guiGraphics.blit(x, sliceBottom - sliceHeight, 0, 16, sliceHeight, fluidSprite);
        }

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    private void renderEnergyBar(GuiGraphics guiGraphics, int x, int y) {
        int energyHeight = menu.blockEntity.getScaledEnergy(ENERGY_HEIGHT);
        if (energyHeight > 0) {
            guiGraphics.fillGradient(x + 155, y + 9 + (ENERGY_HEIGHT - energyHeight), x + 165, y + 9 + ENERGY_HEIGHT, 0xFFB51500, 0xFF600B00);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        super.render(guiGraphics, mouseX, mouseY, delta);
        renderTooltip(guiGraphics, mouseX, mouseY);
        renderTankAndEnergyTooltips(guiGraphics, mouseX, mouseY);
    }

    private void renderTankAndEnergyTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (isHovering(8, 7, 16, TANK_HEIGHT, mouseX, mouseY)) {
            List<Component> tooltip = new ArrayList<>();
            tooltip.add(menu.blockEntity.getFluidDisplayName().copy().withStyle(ChatFormatting.BLUE));
            if (!menu.blockEntity.getFluidStack().isEmpty()) {
                tooltip.add(Component.literal(menu.blockEntity.getFluidStored() + " / " + menu.blockEntity.getFluidCapacity() + " mB").withStyle(ChatFormatting.GRAY));
            }
            guiGraphics.renderComponentTooltip(this.font, tooltip, mouseX, mouseY);
        } else if (isHovering(155, 9, 10, ENERGY_HEIGHT, mouseX, mouseY)) {
            guiGraphics.renderComponentTooltip(this.font,
                    List.of(Component.literal(menu.blockEntity.getEnergyStored() + " / " + menu.blockEntity.getEnergyStoredMax() + " FE")),
                    mouseX, mouseY);
        }
    }
}
