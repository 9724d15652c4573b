// Stand-in for Minecraft's Renderable (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.gui.components;

public interface Renderable {
}
