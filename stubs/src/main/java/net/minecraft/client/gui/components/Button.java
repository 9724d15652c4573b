// Stand-in for Minecraft's Button (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.gui.components;

public class Button {
    public static class Builder {
    }
}
