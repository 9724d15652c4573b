// Stand-in for Minecraft's VanillaRegistries (Minecraft is not served here): only what the stand-in's data run needs.
package net.minecraft.data.registries;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

// The vanilla data-driven entries (the enchantments and biomes whose keys Enchantments and Biomes name) over the
// built-in registries: what a data run looks things up in.
public class VanillaRegistries {
    public static HolderLookup.Provider createLookup() {
        return new RegistrySetBuilder()
                .add(Registries.ENCHANTMENT, context -> registerKeys(context, Enchantments.class, Enchantment::new))
                .add(Registries.BIOME, context -> registerKeys(context, Biomes.class, Biome::new))
                .build(RegistryAccess.EMPTY);
    }

    @SuppressWarnings("unchecked")
    private static <T> void registerKeys(BootstrapContext<T> context, Class<?> keys, Supplier<T> value) {
        for (Field f : keys.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == ResourceKey.class) {
                try {
                    context.register((ResourceKey<T>) f.get(null), value.get());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
