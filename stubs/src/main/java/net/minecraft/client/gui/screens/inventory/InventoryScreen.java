// Stand-in for Minecraft's InventoryScreen (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen {
}
