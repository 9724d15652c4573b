// Stand-in for Minecraft's Tier (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

public interface Tier {
    int getEnchantmentValue();
}
