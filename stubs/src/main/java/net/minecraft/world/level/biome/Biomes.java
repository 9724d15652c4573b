// Stand-in for Minecraft's Biomes (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.biome;

public class Biomes {
}
