// Stand-in for Minecraft's PushReaction (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.material;

public enum PushReaction {
    ;
}
