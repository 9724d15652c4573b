// Stand-in for Minecraft's ConfiguredFeature (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.levelgen.feature;

public class ConfiguredFeature<T, U> {
}
