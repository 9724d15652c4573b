// Stand-in for Minecraft's SimpleParticleType (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core.particles;

public class SimpleParticleType {
}
