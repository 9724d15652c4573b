// Stand-in for Minecraft's LocalPlayer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.player;

public class LocalPlayer {
}
