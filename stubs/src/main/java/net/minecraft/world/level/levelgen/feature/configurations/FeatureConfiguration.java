// Stand-in for Minecraft's FeatureConfiguration (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.feature.configurations;

/** Settings of one feature. */
public interface FeatureConfiguration {
}
