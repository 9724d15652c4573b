// Stand-in for Minecraft's SpriteContents (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.texture;

public class SpriteContents {
    public static class Ticker {
    }
}
