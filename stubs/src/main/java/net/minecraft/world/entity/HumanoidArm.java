// Stand-in for Minecraft's HumanoidArm (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity;

public enum HumanoidArm {
    ;
}
