// Stand-in for Minecraft's Registry (Minecraft is not served here): only what this mod calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

// Id <-> value table. MappedRegistry is the one implementation; BuiltInRegistries holds them all.
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    // Registers value under key; returns its (single) holder. A second registration of the same id throws.
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    default Holder.Reference<T> register(ResourceLocation id, T value) {
        return register(ResourceKey.create(key(), id), value);
    }

    T get(ResourceLocation id);

    default Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }

    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    default boolean containsKey(ResourceLocation id) {
        return get(id) != null;
    }

    Set<ResourceLocation> keySet();

    Set<ResourceKey<T>> registryKeySet();

    Stream<Holder.Reference<T>> holders();

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    default Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return getHolder(key.location());
    }

    // The registered holder of value, or a direct holder if value is not registered.
    Holder<T> wrapAsHolder(T value);

    // Holders of the registered values whose ids the tag lists (tags/<registry>/<path>.json).
    default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        // Scans every holder on each call, unlike Minecraft's bound tag sets.
        return holders().filter(h -> h.is(tag)).map(h -> (Holder<T>) h).toList();
    }

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                value -> {
                    ResourceLocation id = getKey(value);
                    return id == null ? DataResult.error(() -> "Unknown registry element in " + key() + ": " + value) : DataResult.success(id);
                });
    }

    default Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getHolder(id).map(h -> DataResult.success((Holder<T>) h)).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                holder -> holder.unwrapKey().map(k -> DataResult.success(k.location())).orElseGet(() -> DataResult.error(() -> "Unregistered holder in " + key())));
    }

    default HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
                return self.getHolder(key);
            }

            @Override
            public Stream<Holder.Reference<T>> listElements() {
                return self.holders();
            }
        };
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(id, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.register(id, value);
    }
}
