// Stand-in for Minecraft's BlockAndTintGetter (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level;

/** A BlockGetter that colour handlers read from (tints are not computed here). */
public interface BlockAndTintGetter extends BlockGetter {
}
