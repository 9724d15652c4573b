// Stand-in for Minecraft's FeatureConfiguration (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
