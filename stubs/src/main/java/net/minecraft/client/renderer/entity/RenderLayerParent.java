// Stand-in for Minecraft's RenderLayerParent (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, U> {
}
