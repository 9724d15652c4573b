// Stand-in for Minecraft's LightTexture (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer;

public class LightTexture {
}
