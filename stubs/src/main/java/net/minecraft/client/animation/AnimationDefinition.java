// Stand-in for Minecraft's AnimationDefinition (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.animation;

public class AnimationDefinition {
    public static class Builder {
    }
}
