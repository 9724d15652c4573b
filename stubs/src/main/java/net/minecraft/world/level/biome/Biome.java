// Stand-in for Minecraft's Biome (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.biome;

/** A biome (identity only; the stand-in level has no biome map). */
public class Biome {
}
