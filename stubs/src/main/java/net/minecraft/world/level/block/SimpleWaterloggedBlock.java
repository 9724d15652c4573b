// Stand-in for Minecraft's SimpleWaterloggedBlock (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block;

/** Marker for blocks that carry a WATERLOGGED property. */
public interface SimpleWaterloggedBlock {
}
