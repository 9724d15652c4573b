// Stand-in for Minecraft's MoverType (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
