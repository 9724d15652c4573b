/*
 * Declares resource keys for the mod's placed ore features. During data generation bootstrap, it
 * registers each one by pairing a configured feature looked up by key with a modifier list from
 * ModOrePlacement. The keys are created when the class loads. bootstrap needs every configured
 * feature it looks up to already exist, since getOrThrow throws on a missing one. The biome filter
 * in each list keeps a feature only where a biome lists it.
 */
package me.lanvanex.yeetsheroes.worldgen;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public class ModPlacedFeatures {
    /**
     * Each key sits in the placed-feature registry under the yeetsheroes namespace, for example
     * yeetsheroes:overworld_palladium_ore_placed.
     */
    public static final ResourceKey<PlacedFeature> OVERWORLD_PALLADIUM_ORE_PLACED_KEY = registerKey("overworld_palladium_ore_placed");
    public static final ResourceKey<PlacedFeature> OVERWORLD_WHITE_PHOSPHORUS_ORE_PLACED_KEY = registerKey("overworld_white_phosphorus_ore_placed");
    public static final ResourceKey<PlacedFeature> OVERWORLD_GREEN_PHOSPHORUS_ORE_PLACED_KEY = registerKey("overworld_green_phosphorus_ore_placed");
    public static final ResourceKey<PlacedFeature> OVERWORLD_MAGNESIUM_ORE_PLACED_KEY = registerKey("overworld_magnesium_ore_placed");
    public static final ResourceKey<PlacedFeature> OVERWORLD_TITANIUM_ORE_PLACED_KEY = registerKey("overworld_titanium_ore_placed");
    public static final ResourceKey<PlacedFeature> SAVANNA_VIBRANIUM_ORE_PLACED_KEY = registerKey("savanna_vibranium_ore_placed");
    public static final ResourceKey<PlacedFeature> OVERWORLD_VIBRANIUM_ORE_PLACED_KEY = registerKey("overworld_vibranium_ore_placed");
    public static final ResourceKey<PlacedFeature> OVERWORLD_COMMON_CHROMIUM_ORE_PLACED_KEY = registerKey("overworld_common_chromium_ore_placed");
    public static final ResourceKey<PlacedFeature> OVERWORLD_CHROMIUM_ORE_PLACED_KEY = registerKey("overworld_chromium_ore_placed");

    public static final ResourceKey<PlacedFeature> NETHER_RUBY_QUARTZ_ORE_PLACED_KEY = registerKey("nether_ruby_quartz_ore_placed");


    public static void bootstrap(BootstrapContext<PlacedFeature> context) {
        // Placed features only point at configured features, so these are looked up here rather
        // than registered.
        HolderGetter<ConfiguredFeature<?, ?>> configuredFeatures = context.lookup(Registries.CONFIGURED_FEATURE);

        // Six tries per chunk on a triangle height from -64 to 32, so most land near y -16 and few
        // near the ends.
        register(context, OVERWORLD_PALLADIUM_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.OVERWORLD_PALLADIUM_ORE_KEY),
                ModOrePlacement.commonOrePlacement(6, HeightRangePlacement.triangle(VerticalAnchor.absolute(-64), VerticalAnchor.absolute(32))));

        // Phosphorus goes off near lava, water and fire, so it is not generated next to them
        register(context, OVERWORLD_WHITE_PHOSPHORUS_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.OVERWORLD_WHITE_PHOSPHORUS_ORE_KEY),
                ModOrePlacement.reactiveOrePlacement(8, HeightRangePlacement.uniform(VerticalAnchor.absolute(-48), VerticalAnchor.absolute(64)), 3));
        // Green phosphorus only replaces white phosphorus ore (already kept clear of those), over the same range
        register(context, OVERWORLD_GREEN_PHOSPHORUS_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.OVERWORLD_GREEN_PHOSPHORUS_ORE_KEY),
                ModOrePlacement.commonOrePlacement(6, HeightRangePlacement.uniform(VerticalAnchor.absolute(-48), VerticalAnchor.absolute(64))));

        // Ten tries per chunk, spread evenly from y -32 to 96.
        register(context, OVERWORLD_MAGNESIUM_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.OVERWORLD_MAGNESIUM_ORE_KEY),
                ModOrePlacement.commonOrePlacement(10, HeightRangePlacement.uniform(VerticalAnchor.absolute(-32), VerticalAnchor.absolute(96))));
        // Six tries on a triangle from -64 to 16, peaking near y -24.
        register(context, OVERWORLD_TITANIUM_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.OVERWORLD_TITANIUM_ORE_KEY),
                ModOrePlacement.commonOrePlacement(6, HeightRangePlacement.triangle(VerticalAnchor.absolute(-64), VerticalAnchor.absolute(16))));

        // Vibranium is common under the savannas (added to savanna biomes only) and rare elsewhere
        register(context, SAVANNA_VIBRANIUM_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.OVERWORLD_SAVANNA_VIBRANIUM_ORE_KEY),
                ModOrePlacement.commonOrePlacement(4, HeightRangePlacement.uniform(VerticalAnchor.absolute(-32), VerticalAnchor.absolute(64))));
        // Uses rarity rather than a count: one placement in about one chunk out of four, on a
        // triangle from -64 to 0 that peaks near y -32.
        register(context, OVERWORLD_VIBRANIUM_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.OVERWORLD_VIBRANIUM_ORE_KEY),
                ModOrePlacement.rareOrePlacement(4, HeightRangePlacement.triangle(VerticalAnchor.absolute(-64), VerticalAnchor.absolute(0))));

        // The shallower of the two chromium features, with eight tries evenly from y 0 to 128.
        register(context, OVERWORLD_COMMON_CHROMIUM_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.OVERWORLD_COMMON_CHROMIUM_ORE_KEY),
                ModOrePlacement.commonOrePlacement(8, HeightRangePlacement.uniform(VerticalAnchor.absolute(0), VerticalAnchor.absolute(128))));
        // The deeper chromium feature, with six tries from -64 to 0. Its range meets the one above
        // at y 0.
        register(context, OVERWORLD_CHROMIUM_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.OVERWORLD_CHROMIUM_ORE_KEY),
                ModOrePlacement.commonOrePlacement(6, HeightRangePlacement.uniform(VerticalAnchor.absolute(-64), VerticalAnchor.absolute(0))));

        // Twelve tries evenly from y 10 to 118, the largest count in this list.
        register(context, NETHER_RUBY_QUARTZ_ORE_PLACED_KEY, configuredFeatures.getOrThrow(ModConfiguredFeatures.NETHER_RUBY_QUARTZ_ORE_KEY),
                ModOrePlacement.commonOrePlacement(12, HeightRangePlacement.uniform(VerticalAnchor.absolute(10), VerticalAnchor.absolute(118))));
    }

    private static ResourceKey<PlacedFeature> registerKey(String name) {
        // Two keys made from the same name are equal and name the same registry entry.
        return ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("yeetsheroes", name));
    }

    private static void register(BootstrapContext<PlacedFeature> context, ResourceKey<PlacedFeature> key,
                                 Holder<ConfiguredFeature<?, ?>> configuration, List<PlacementModifier> modifiers) {
        // List.copyOf yields an unmodifiable list and throws NullPointerException if any modifier
        // is null.
        context.register(key, new PlacedFeature(configuration, List.copyOf(modifiers)));
    }
}
