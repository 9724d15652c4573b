// Stand-in for Minecraft's MenuScreens (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.gui.screens;

public class MenuScreens {
}
