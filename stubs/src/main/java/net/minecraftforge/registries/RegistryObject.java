// Stand-in for Forge's RegistryObject (Forge is not served here): only what this mod calls.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A reference to a registry entry by id. Filled when its DeferredRegister handles RegisterEvent (one instance, made
 * once); for an id registered elsewhere (a vanilla entry) it is looked up in the registry on first get().
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<T>> registryKey;
    private T value;

    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, (ResourceKey) registry.getRegistryKey());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, (ResourceKey) registryKey);
    }

    void set(T value) {
        this.value = value;
    }

    /**
     * Looked up on demand and cached once found, unlike Forge, which fills references when
     * registries update; a missing id is queried again each call.
     */
    @SuppressWarnings("unchecked")
    private T lookup() {
        if (value == null) {
            Registry<T> registry = BuiltInRegistries.getOrCreate((ResourceKey<Registry<T>>) (ResourceKey<?>) registryKey);
            value = registry.get(name);
        }
        return value;
    }

    @Override
    public T get() {
        return Objects.requireNonNull(lookup(), () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() {
        return name;
    }

    public boolean isPresent() {
        return lookup() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (isPresent()) consumer.accept(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryObject<?> other && other.name.equals(name) && other.registryKey == registryKey;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
