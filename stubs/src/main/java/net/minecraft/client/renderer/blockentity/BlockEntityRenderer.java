// Stand-in for Minecraft's BlockEntityRenderer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRenderer<T> {
}
