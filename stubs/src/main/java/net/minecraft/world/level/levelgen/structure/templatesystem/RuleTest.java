// Stand-in for Minecraft's RuleTest (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Which existing block states a feature may replace. */
public abstract class RuleTest {
    public abstract boolean test(BlockState state, RandomSource random);
}
