// Stand-in for Minecraft's AbstractHurtingProjectile (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.projectile;

public class AbstractHurtingProjectile {
}
