// Stand-in for Minecraft's EntityRendererProvider (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider {
    public static class Context {
    }
}
