// Stand-in for Minecraft's GuiGraphics (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.gui;

public class GuiGraphics {
}
