// Stand-in for Minecraft's NarrationElementOutput (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
