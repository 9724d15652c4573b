// Stand-in for Minecraft's FeatureFlagRegistry (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.flag;

import java.util.LinkedHashMap;
import java.util.Map;

public class FeatureFlagRegistry {
    private final Map<String, FeatureFlag> flags = new LinkedHashMap<>();

    FeatureFlag create(String name) {
        return flags.computeIfAbsent(name, FeatureFlag::new);
    }

    public FeatureFlagSet allFlags() {
        return FeatureFlagSet.of(flags.values().toArray(new FeatureFlag[0]));
    }
}
