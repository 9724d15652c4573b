// Stand-in for Minecraft's LevelRenderer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
