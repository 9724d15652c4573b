// Stand-in for Minecraft's HumanoidArm (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;
}
