// Stand-in for Minecraft's BlockPlaceContext (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
