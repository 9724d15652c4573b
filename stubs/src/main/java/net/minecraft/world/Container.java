// Stand-in for Minecraft's Container (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world;

public interface Container {
}
