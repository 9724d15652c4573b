// Stand-in for Minecraft's Keyframe (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.animation;

import org.joml.Vector3f;

// One keyframe: time in seconds, target vector, interpolation to use.
public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
