// Stand-in for Minecraft's NarratedElementType (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE
}
