// Stand-in for Minecraft's ParticleRenderType (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.particle;

// How a particle is batched; named only (nothing is drawn).
public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new Named("PARTICLE_SHEET_TRANSLUCENT");

    record Named(String name) implements ParticleRenderType {
    }
}
