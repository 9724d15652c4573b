// Stand-in for Minecraft's AbstractClientPlayer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.player;

public class AbstractClientPlayer {
}
