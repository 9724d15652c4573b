// Stand-in for Minecraft's BlockState (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.block.state;

public class BlockState {
}
