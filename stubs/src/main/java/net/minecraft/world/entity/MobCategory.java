// Stand-in for Minecraft's MobCategory (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
