// Stand-in for Minecraft's Particle (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.particle;

public class Particle {
}
