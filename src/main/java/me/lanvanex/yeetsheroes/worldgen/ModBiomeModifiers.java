/*
 * Declares keys for ten Forge biome modifiers and registers each one during registry bootstrap.
 * Each modifier adds one placed ore feature to a set of biomes in the underground ores decoration
 * step. The keys are created when the class loads, through registerKey. bootstrap then takes the
 * placed feature and biome lookups from the context and pairs each key with a biome set and a
 * placed feature key from ModPlacedFeatures. Those placed features must be resolvable in the same
 * context, or the lookup fails.
 */
package me.lanvanex.yeetsheroes.worldgen;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ForgeBiomeModifiers;
import net.minecraftforge.registries.ForgeRegistries;

public class ModBiomeModifiers {
    public static final ResourceKey<BiomeModifier> ADD_OVERWORLD_PALLADIUM_ORE =
            registerKey("add_overworld_palladium_ore");

    public static final ResourceKey<BiomeModifier> ADD_OVERWORLD_WHITE_PHOSPHORUS_ORE_KEY =
            registerKey("add_overworld_white_phosphorus_ore");
    public static final ResourceKey<BiomeModifier> ADD_OVERWORLD_GREEN_PHOSPHORUS_ORE_KEY =
            registerKey("add_overworld_green_phosphorus_ore");
    public static final ResourceKey<BiomeModifier> ADD_OVERWORLD_MAGNESIUM_ORE_KEY =
            registerKey("add_overworld_magnesium_ore");
    public static final ResourceKey<BiomeModifier> ADD_OVERWORLD_TITANIUM_ORE_KEY =
            registerKey("add_overworld_titanium_ore");
    public static final ResourceKey<BiomeModifier> ADD_SAVANNA_VIBRANIUM_ORE_KEY =
            registerKey("add_savanna_vibranium_ore");
    public static final ResourceKey<BiomeModifier> ADD_OVERWORLD_VIBRANIUM_ORE_KEY =
            registerKey("add_overworld_vibranium_ore");
    public static final ResourceKey<BiomeModifier> ADD_OVERWORLD_COMMON_CHROMIUM_ORE_KEY =
            registerKey("add_overworld_common_chromium_ore");
    public static final ResourceKey<BiomeModifier> ADD_OVERWORLD_CHROMIUM_ORE_KEY =
            registerKey("add_overworld_chromium_ore");

    public static final ResourceKey<BiomeModifier> ADD_NETHER_RUBY_QUARTZ_ORE_KEY =
            registerKey("add_nether_ruby_quartz_ore");


    /**
     * Every registration resolves its biomes and its single placed feature with getOrThrow. A key
     * or tag missing from the lookup throws and aborts the whole bootstrap instead of skipping
     * that one ore.
     */
    public static void bootstrap(BootstrapContext<BiomeModifier> context) {

        // These lookups are HolderGetters supplied by the bootstrap context; getOrThrow on them
        // returns a holder for a key or a holder set for a tag.
        var placedFeature = context.lookup(Registries.PLACED_FEATURE);
        var biomes = context.lookup(Registries.BIOME);

        // A biome tag resolves to a named holder set, so the modifier follows whatever biomes the
        // tag contains when it loads rather than a fixed list.
        context.register(ADD_OVERWORLD_PALLADIUM_ORE, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.OVERWORLD_PALLADIUM_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));

        // White phosphorus is added to the same overworld biomes and step as green phosphorus,
        // whose configured feature only converts existing white phosphorus ore.
        context.register(ADD_OVERWORLD_WHITE_PHOSPHORUS_ORE_KEY, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.OVERWORLD_WHITE_PHOSPHORUS_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));

        context.register(ADD_OVERWORLD_GREEN_PHOSPHORUS_ORE_KEY, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.OVERWORLD_GREEN_PHOSPHORUS_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));

        context.register(ADD_OVERWORLD_MAGNESIUM_ORE_KEY, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.OVERWORLD_MAGNESIUM_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));

        context.register(ADD_OVERWORLD_TITANIUM_ORE_KEY, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.OVERWORLD_TITANIUM_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));

        // Vanilla savanna biomes are also in the overworld tag. They get this vibranium feature in
        // addition to the general one below; neither replaces the other.
        context.register(ADD_SAVANNA_VIBRANIUM_ORE_KEY, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_SAVANNA),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.SAVANNA_VIBRANIUM_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));

        context.register(ADD_OVERWORLD_VIBRANIUM_ORE_KEY, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.OVERWORLD_VIBRANIUM_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));

        // This uses an explicit set of three vanilla biomes instead of a tag, and each biome key
        // must resolve or getOrThrow throws. These biomes are overworld biomes, so they also
        // receive the general chromium feature registered next.
        context.register(ADD_OVERWORLD_COMMON_CHROMIUM_ORE_KEY, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.JUNGLE), biomes.getOrThrow(Biomes.DESERT), biomes.getOrThrow(Biomes.WOODED_BADLANDS)),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.OVERWORLD_COMMON_CHROMIUM_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));

        context.register(ADD_OVERWORLD_CHROMIUM_ORE_KEY, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.OVERWORLD_CHROMIUM_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));

        // The nether tag is used in the same underground ores step, so ruby quartz runs with the
        // ore passes of nether biomes.
        context.register(ADD_NETHER_RUBY_QUARTZ_ORE_KEY, new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_NETHER),
                HolderSet.direct(placedFeature.getOrThrow(ModPlacedFeatures.NETHER_RUBY_QUARTZ_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));
    }

    /**
     * Builds a key in the Forge biome modifier registry under the yeetsheroes namespace. The
     * static fields call it once each, before bootstrap uses the keys.
     */
    private static ResourceKey<BiomeModifier> registerKey(String name) {
        return ResourceKey.create(ForgeRegistries.Keys.BIOME_MODIFIERS, ResourceLocation.fromNamespaceAndPath("yeetsheroes", name));
    }
}
