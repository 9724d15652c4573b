// Stand-in for Minecraft's PlayerRenderer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.entity.player;

public class PlayerRenderer {
}
