// Stand-in for Forge's ForgeRegistry (Forge is not served here): an IForgeRegistry over the vanilla registry of its key.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    /** The vanilla registry holding the entries (BuiltInRegistries makes Forge-only ones, such as fluid types, on demand). */
    public Registry<V> vanilla() {
        return BuiltInRegistries.getOrCreate(key);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.location();
    }

    @Override
    public void register(String key, V value) {
        ResourceLocation id = key.contains(":") ? ResourceLocation.parse(key)
                : ResourceLocation.fromNamespaceAndPath(ModLoadingContext.get().getActiveNamespace(), key);
        register(id, value);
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
    public boolean containsValue(V value) {
        return vanilla().getKey(value) != null;
    }

    @Override
    public boolean isEmpty() {
        return vanilla().size() == 0;
    }

    @Override
    public V getValue(ResourceLocation key) {
        return vanilla().get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return vanilla().getKey(value);
    }

    @Override
    public Optional<ResourceKey<V>> getResourceKey(V value) {
        return vanilla().getResourceKey(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return vanilla().keySet();
    }

    @Override
    public Collection<V> getValues() {
        Collection<V> out = new ArrayList<>();
        vanilla().forEach(out::add);
        return out;
    }

    @Override
    public Optional<Holder<V>> getHolder(ResourceLocation location) {
        return vanilla().getHolder(location).map(h -> (Holder<V>) h);
    }

    @Override
    public Optional<Holder<V>> getHolder(V value) {
        ResourceLocation id = getKey(value);
        return id == null ? Optional.empty() : getHolder(id);
    }

    @Override
    public Iterator<V> iterator() {
        return vanilla().iterator();
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + key.location() + "]";
    }
}
