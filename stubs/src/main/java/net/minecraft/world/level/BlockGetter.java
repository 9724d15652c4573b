// Stand-in for Minecraft's BlockGetter (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level;

public interface BlockGetter {
}
