// Stand-in for Minecraft's RenderBuffers (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer;

public class RenderBuffers {
}
