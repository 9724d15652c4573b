// Stand-in for Minecraft's InventoryMenu (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.inventory;

public class InventoryMenu {
}
