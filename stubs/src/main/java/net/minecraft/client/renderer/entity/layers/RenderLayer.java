// Stand-in for Minecraft's RenderLayer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.entity.layers;

public class RenderLayer<T, U> {
}
