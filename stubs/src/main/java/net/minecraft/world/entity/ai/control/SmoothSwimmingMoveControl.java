// Stand-in for Minecraft's SmoothSwimmingMoveControl (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.ai.control;

public class SmoothSwimmingMoveControl {
}
