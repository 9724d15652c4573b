// Stand-in for Minecraft's BootstrapContext (Minecraft is not served here): only what this mod calls.
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface BootstrapContext<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey);

    // Stand-in helper: a context that registers into BuiltInRegistries (looked up by the registry key) and looks up there too.
    static <T> BootstrapContext<T> intoBuiltIn(ResourceKey<? extends Registry<T>> registryKey) {
        return new BootstrapContext<>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                return BuiltInRegistries.getOrCreate(registryKey).register(key, value);
            }

            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) {
                return BuiltInRegistries.<S>getOrCreate((ResourceKey) key).asLookup();
            }
        };
    }
}
