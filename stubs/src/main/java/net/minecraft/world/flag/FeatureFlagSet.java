// Stand-in for Minecraft's FeatureFlagSet (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    private FeatureFlagSet(Set<FeatureFlag> flags) {
    }

    public static FeatureFlagSet of(FeatureFlag... flags) {
        return new FeatureFlagSet(Set.of(flags));
    }
}
