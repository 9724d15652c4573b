// Stand-in for Minecraft's BlockColors (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.color.block;

import net.minecraft.world.level.block.Block;

// Tint handlers per block (from RegisterColorHandlersEvent.Block); getColor answers -1 (no tint) for others.
public class BlockColors {
}
