// Stand-in for Minecraft's BlockMatchTest (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockMatchTest extends RuleTest {
    private final Block block;

    public BlockMatchTest(Block block) {
        this.block = block;
    }

    public Block block() {
        return block;
    }

    @Override
    public boolean test(BlockState state, RandomSource random) {
        return state.is(block);
    }
}
