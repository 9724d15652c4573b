// Stand-in for Minecraft's HolderLookup (Minecraft is not served here): only what this mod calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();

    // A tag's holder set: the listed elements whose ids the tag JSON names.
    @Override
    default Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        // Never empty here, unlike Minecraft, where an undefined tag gives Optional.empty().
        return Optional.of(new HolderSet.Named<>(tag, listElements().filter(h -> h.is(tag)).map(h -> (Holder<T>) h).toList()));
    }

    interface RegistryLookup<T> extends HolderLookup<T> {
    }

    interface Provider {
        <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey);

        default <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
            return this.<T>lookup(registryKey).orElseThrow(() -> new IllegalStateException("Registry " + registryKey.location() + " not found"));
        }

    }
}
