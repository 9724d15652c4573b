// Stand-in for Minecraft's TintedGlassBlock (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block;

/**
 * Adds nothing here; Minecraft's tinted glass blocks light and skylight.
 */
public class TintedGlassBlock extends TransparentBlock {
    public TintedGlassBlock(Properties properties) {
        super(properties);
    }
}
