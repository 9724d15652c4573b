// Stand-in for Minecraft's DropExperienceBlock (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.IntProvider;

/** An ore: a block that keeps the experience range it drops. */
public class DropExperienceBlock extends Block {
    public DropExperienceBlock(IntProvider xpRange, Properties properties) {
        super(properties);
    }

}
