// Stand-in for Forge's BiomeModifier (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common.world;

public interface BiomeModifier {
}
