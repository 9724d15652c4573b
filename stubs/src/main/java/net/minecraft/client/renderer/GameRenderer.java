// Stand-in for Minecraft's GameRenderer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer;

public class GameRenderer {
}
