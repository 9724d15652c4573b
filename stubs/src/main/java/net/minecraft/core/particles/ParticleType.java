// Stand-in for Minecraft's ParticleType (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core.particles;

public class ParticleType<T> {
}
