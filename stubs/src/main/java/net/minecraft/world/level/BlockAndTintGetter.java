// Stand-in for Minecraft's BlockAndTintGetter (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level;

public interface BlockAndTintGetter {
}
