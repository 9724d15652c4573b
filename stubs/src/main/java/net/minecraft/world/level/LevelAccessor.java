// Stand-in for Minecraft's LevelAccessor (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level;

public interface LevelAccessor {
}
