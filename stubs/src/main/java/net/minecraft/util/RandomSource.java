// Stand-in for Minecraft's RandomSource (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.util;

public interface RandomSource {
}
