// Stand-in for Minecraft's TextureAtlasSprite (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
