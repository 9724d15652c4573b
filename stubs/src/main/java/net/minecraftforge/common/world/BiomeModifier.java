// Stand-in for Forge's BiomeModifier (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.world;

/** Data-driven change to biomes (kept as plain values; the stand-in generates no terrain). */
public interface BiomeModifier {
}
