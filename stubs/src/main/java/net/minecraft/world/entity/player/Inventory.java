// Stand-in for Minecraft's Inventory (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.player;

public class Inventory {
}
