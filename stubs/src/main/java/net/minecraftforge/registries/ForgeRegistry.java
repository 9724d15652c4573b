// Stand-in for Forge's ForgeRegistry (Forge is not served here): an IForgeRegistry over the vanilla registry of its key.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    /** The vanilla registry holding the entries (BuiltInRegistries makes Forge-only ones, such as fluid types, on demand). */
    private Registry<V> vanilla() {
        return BuiltInRegistries.getOrCreate(key);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        vanilla().register(key, value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return vanilla().containsKey(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return vanilla().getKey(value);
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + key.location() + "]";
    }
}
