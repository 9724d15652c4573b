// Stand-in for Minecraft's ItemCost (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item.trading;

public class ItemCost {
}
