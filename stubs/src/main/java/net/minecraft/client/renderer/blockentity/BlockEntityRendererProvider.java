// Stand-in for Minecraft's BlockEntityRendererProvider (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRendererProvider {
    public static class Context {
    }
}
