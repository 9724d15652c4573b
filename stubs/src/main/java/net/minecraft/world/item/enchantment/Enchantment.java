// Stand-in for Minecraft's Enchantment (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.enchantment;

/** Only used as a registry element type here (Enchantments.FORTUNE is a key); no enchantment behaviour. */
public class Enchantment {
}
