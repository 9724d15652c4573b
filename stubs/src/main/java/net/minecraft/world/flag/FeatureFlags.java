// Stand-in for Minecraft's FeatureFlags (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry();
    public static final FeatureFlag VANILLA = REGISTRY.create("minecraft:vanilla");
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of(VANILLA);
}
