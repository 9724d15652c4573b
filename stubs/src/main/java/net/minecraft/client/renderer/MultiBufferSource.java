// Stand-in for Minecraft's MultiBufferSource (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    public static class BufferSource {
    }
}
