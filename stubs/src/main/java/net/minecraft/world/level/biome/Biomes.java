// Stand-in for Minecraft's Biomes (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla biomes the mod names. */
public class Biomes {
    public static final ResourceKey<Biome> DESERT = register("desert");
    public static final ResourceKey<Biome> JUNGLE = register("jungle");
    public static final ResourceKey<Biome> WOODED_BADLANDS = register("wooded_badlands");

    private static ResourceKey<Biome> register(String id) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(id));
    }
}
