// Stand-in for Minecraft's TagMatchTest (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class TagMatchTest extends RuleTest {
    private final TagKey<Block> tag;

    public TagMatchTest(TagKey<Block> tag) {
        this.tag = tag;
    }

    public TagKey<Block> tag() {
        return tag;
    }
}
