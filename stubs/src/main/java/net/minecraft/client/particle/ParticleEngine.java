// Stand-in for Minecraft's ParticleEngine (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;

// Particle providers per particle type (from RegisterParticleProvidersEvent), and the live particles they made.
public class ParticleEngine {
    private static final ResourceLocation PARTICLE_ATLAS = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/particles.png");

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    /**
     * The sprite set passed to the registration always holds one placeholder sprite, while the
     * game fills it from the particle atlas on resource reload.
     */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(new MutableSpriteSet()));
    }

    /** Stand-in helper: live particles. */
    public List<Particle> getParticles() {
        return Collections.unmodifiableList(particles);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) {
            return null;
        }
        Particle particle = provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            add(particle);
        }
        return particle;
    }

    /**
     * The particle goes straight into the live list, with no cap on the count, while the game
     * queues it until the next tick and keeps at most a fixed number per render type.
     */
    public void add(Particle particle) {
        particles.add(particle);
    }

    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.tick();
        }
        particles.removeIf(particle -> !particle.isAlive());
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    // One placeholder sprite (no textures are loaded).
    static class MutableSpriteSet implements SpriteSet {
        private final TextureAtlasSprite sprite = new TextureAtlasSprite(PARTICLE_ATLAS,
                ResourceLocation.fromNamespaceAndPath("minecraft", "missingno"));

        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            // Always this same sprite, whatever the age, while the game picks a frame from age and
            // lifetime.
            return sprite;
        }
    }
}
