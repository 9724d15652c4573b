// Stand-in for Minecraft's KeyframeAnimations (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.animation;

public class KeyframeAnimations {
}
