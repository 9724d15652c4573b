// Stand-in for Minecraft's AnimationChannel (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.animation;

public class AnimationChannel {
    public static class Interpolations {
    }
    public static class Targets {
    }
}
