// Stand-in for Minecraft's Feature (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** Something world generation places at a position with a configuration. */
public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = new OreFeature();

    public abstract boolean place(FC config, LevelAccessor level, RandomSource random, BlockPos origin);

    /** A plain ore blob: size tries at random spots within a small radius, each replacing a matching target. */
    private static final class OreFeature extends Feature<OreConfiguration> {
        @Override
        public boolean place(OreConfiguration config, LevelAccessor level, RandomSource random, BlockPos origin) {
            int radius = Math.max(1, (int) Math.ceil(Math.cbrt(config.size) / 2.0 + 0.5));
            boolean placed = false;
            for (int i = 0; i < config.size; i++) {
                BlockPos p = origin.offset(random.nextInt(2 * radius + 1) - radius, random.nextInt(2 * radius + 1) - radius,
                        random.nextInt(2 * radius + 1) - radius);
                if (level.isOutsideBuildHeight(p)) continue;
                var state = level.getBlockState(p);
                for (OreConfiguration.TargetBlockState t : config.targetStates) {
                    if (t.target.test(state, random)) {
                        if (config.discardChanceOnAirExposure > 0 && random.nextFloat() < config.discardChanceOnAirExposure && touchesAir(level, p)) break;
                        level.setBlock(p, t.state, 2);
                        placed = true;
                        break;
                    }
                }
            }
            return placed;
        }

        private static boolean touchesAir(LevelAccessor level, BlockPos p) {
            for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
                if (level.getBlockState(p.relative(d)).isAir()) return true;
            }
            return false;
        }
    }
}
