// Stand-in for Minecraft's ItemInteractionResult (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world;

public enum ItemInteractionResult {
    ;
}
