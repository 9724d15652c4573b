// Stand-in for Minecraft's ParticleTypes (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core.particles;

public class ParticleTypes {
}
