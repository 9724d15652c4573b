// Stand-in for Minecraft's EnchantmentHelper (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {
}
