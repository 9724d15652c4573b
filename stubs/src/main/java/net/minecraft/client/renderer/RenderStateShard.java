// Stand-in for Minecraft's RenderStateShard (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer;

public class RenderStateShard {
    public static class LineStateShard {
    }
}
