// Stand-in for Minecraft's LivingEntity (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity;

public class LivingEntity {
}
