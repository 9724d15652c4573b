// Stand-in for Minecraft's TransparentBlock (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block;

/**
 * Adds nothing here; Minecraft's version passes skylight and has no visual shape.
 */
public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) {
        super(properties);
    }
}
