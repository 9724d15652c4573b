// Stand-in for Minecraft's LevelReader (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level;

public interface LevelReader extends BlockAndTintGetter {
}
