// Stand-in for Minecraft's AbstractContainerScreen (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen<T> {
}
