// Stand-in for Minecraft's AnimationState (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity;

public class AnimationState {
}
