// Stand-in for Minecraft's ItemLike (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level;

public interface ItemLike {
}
