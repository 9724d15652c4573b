// Stand-in for Minecraft's RegistrySetBuilder (Minecraft is not served here): only what this mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

// Data-driven registries filled by bootstraps. build(parent) runs the bootstraps in the order added: each sees the
// entries of the registries built before it (and its own so far) and takes every other registry from parent.
public class RegistrySetBuilder {
    private record RegistryStub<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
    }

    private final List<RegistryStub<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new RegistryStub<>(key, bootstrap));
        return this;
    }

    public List<ResourceKey<? extends Registry<?>>> getEntryKeys() {
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>();
        for (RegistryStub<?> e : entries) keys.add(e.key());
        return keys;
    }

    public HolderLookup.Provider build(HolderLookup.Provider parent) {
        Map<ResourceKey<?>, Lookup<?>> built = new LinkedHashMap<>();
        HolderLookup.Provider provider = new HolderLookup.Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                Lookup<?> own = built.get(key);
                return own != null ? Optional.of((HolderLookup.RegistryLookup<T>) own) : parent.lookup(key);
            }
        };
        for (RegistryStub<?> e : entries) run(e, built, provider);
        return provider;
    }

    private static <T> void run(RegistryStub<T> stub, Map<ResourceKey<?>, Lookup<?>> built, HolderLookup.Provider provider) {
        Lookup<T> lookup = new Lookup<>(stub.key());
        built.put(stub.key(), lookup);
        stub.bootstrap().run(new BootstrapContext<>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                Holder.Reference<T> holder = new Holder.Reference<>(key, value);
                if (lookup.holders.putIfAbsent(key, holder) != null) throw new IllegalStateException("Duplicate registration for " + key);
                return holder;
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                // Getters here see only entries already registered, and a registry not yet built
                // comes from parent; Minecraft's builder instead hands out references made on
                // demand, so a bootstrap there can point at entries registered later.
                return provider.lookupOrThrow(registryKey);
            }
        });
    }

    private static final class Lookup<T> implements HolderLookup.RegistryLookup<T> {
        private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new LinkedHashMap<>();

        Lookup(ResourceKey<? extends Registry<T>> key) {
        }

        @Override
        public Optional<Holder.Reference<T>> get(ResourceKey<T> id) {
            return Optional.ofNullable(holders.get(id));
        }

        @Override
        public Stream<Holder.Reference<T>> listElements() {
            return holders.values().stream();
        }
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }
}
