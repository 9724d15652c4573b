// Stand-in for Minecraft's Enchantments (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item.enchantment;

public class Enchantments {
}
