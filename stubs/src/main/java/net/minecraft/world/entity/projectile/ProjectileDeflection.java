// Stand-in for Minecraft's ProjectileDeflection (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.projectile;

public enum ProjectileDeflection {
    ;
}
