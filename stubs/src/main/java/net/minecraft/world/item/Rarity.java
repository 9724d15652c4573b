// Stand-in for Minecraft's Rarity (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON
}
