// Stand-in for Minecraft's InteractionHand (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world;

public enum InteractionHand {
    ;
}
