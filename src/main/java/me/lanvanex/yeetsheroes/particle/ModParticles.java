/*
 * Declares the mod's particle types in a deferred register under the "yeetsheroes" namespace. The
 * register method must be given an event bus so the entries reach the game registry; after that,
 * FLAMETHROWER_PARTICLES resolves to its type.
 */
package me.lanvanex.yeetsheroes.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "yeetsheroes");

    public static final RegistryObject<SimpleParticleType> FLAMETHROWER_PARTICLES =
            PARTICLE_TYPES.register("flamethrower_particles", () -> new SimpleParticleType(false));

    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
