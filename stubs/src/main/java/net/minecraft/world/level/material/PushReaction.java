// Stand-in for Minecraft's PushReaction (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    DESTROY,
    BLOCK
}
