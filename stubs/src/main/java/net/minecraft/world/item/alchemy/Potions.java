// Stand-in for Minecraft's Potions (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item.alchemy;

public class Potions {
}
