// Stand-in for Minecraft's Feature (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** Something world generation places at a position with a configuration. */
public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = new OreFeature();

    /** A plain ore blob: size tries at random spots within a small radius, each replacing a matching target. */
    private static final class OreFeature extends Feature<OreConfiguration> {
    }
}
