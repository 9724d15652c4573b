/*
 * Defines the ore veins that the placed features and biome modifiers refer to: one configured ORE
 * feature per key, each pairing replacement rules with a vein size. bootstrap first builds rule
 * tests for which host blocks may be replaced. It then builds per-ore target lists that map each
 * test to the ore block state to place, and registers every key with a list and a size through the
 * generic register helper. Ore block states come from ModBlocks registry objects, so those blocks
 * must already be registered when bootstrap calls get() on them.
 */
package me.lanvanex.yeetsheroes.worldgen;

import java.util.List;

import me.lanvanex.yeetsheroes.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;

public class ModConfiguredFeatures {
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_PALLADIUM_ORE_KEY = registerKey("overworld_palladium_ore_key");
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_WHITE_PHOSPHORUS_ORE_KEY = registerKey("overworld_white_phosphorus_ore_key");
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_GREEN_PHOSPHORUS_ORE_KEY = registerKey("overworld_green_phosphorus_ore_key");
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_MAGNESIUM_ORE_KEY = registerKey("overworld_magnesium_ore_key");
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_TITANIUM_ORE_KEY = registerKey("overworld_titanium_ore_key");
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_SAVANNA_VIBRANIUM_ORE_KEY = registerKey("savanna_vibranium_ore_key");
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_VIBRANIUM_ORE_KEY = registerKey("overworld_vibranium_ore_key");
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_COMMON_CHROMIUM_ORE_KEY = registerKey("overworld_common_chromium_ore_key");
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_CHROMIUM_ORE_KEY = registerKey("overworld_chromium_ore_key");

    public static final ResourceKey<ConfiguredFeature<?, ?>> NETHER_RUBY_QUARTZ_ORE_KEY = registerKey("nether_ruby_quartz_ore_key");


    public static void bootstrap(BootstrapContext<ConfiguredFeature<?, ?>> context){
        // The tag tests match any block in the vanilla stone or deepslate ore-replaceable tags,
        // while the block tests match exactly one block.
        RuleTest stoneReplaceables = new TagMatchTest(BlockTags.STONE_ORE_REPLACEABLES);
        RuleTest deepslateReplaceables = new TagMatchTest(BlockTags.DEEPSLATE_ORE_REPLACEABLES);
        RuleTest netherrackReplaceables = new BlockMatchTest(Blocks.NETHERRACK);
        RuleTest endstoneReplaceables = new BlockMatchTest(Blocks.END_STONE);

        // The ore feature uses the first target whose rule matches. A vein crossing the deepslate
        // boundary therefore puts the stone variant into stone blocks and the deepslate variant
        // into deepslate blocks.
        List<OreConfiguration.TargetBlockState> overworldPalladiumOres = List.of(
                OreConfiguration.target(stoneReplaceables, ModBlocks.PALLADIUM_ORE.get().defaultBlockState()),
                OreConfiguration.target(deepslateReplaceables, ModBlocks.PALLADIUM_ORE_DEEPSLATE.get().defaultBlockState()));

        List<OreConfiguration.TargetBlockState> overworldWhitePhosphorusOres = List.of(
                OreConfiguration.target(stoneReplaceables, ModBlocks.WHITE_PHOSPHORUS_ORE.get().defaultBlockState()),
                OreConfiguration.target(deepslateReplaceables, ModBlocks.WHITE_PHOSPHORUS_ORE_DEEPSLATE.get().defaultBlockState()));

        // Green phosphorus only replaces already generated white phosphorus ore
        List<OreConfiguration.TargetBlockState> overworldGreenPhosphorusOres = List.of(
                OreConfiguration.target(new BlockMatchTest(ModBlocks.WHITE_PHOSPHORUS_ORE.get()), ModBlocks.GREEN_PHOSPHORUS_ORE.get().defaultBlockState()),
                OreConfiguration.target(new BlockMatchTest(ModBlocks.WHITE_PHOSPHORUS_ORE_DEEPSLATE.get()), ModBlocks.GREEN_PHOSPHORUS_ORE_DEEPSLATE.get().defaultBlockState()));

        List<OreConfiguration.TargetBlockState> overworldMagnesiumOres = List.of(
                OreConfiguration.target(stoneReplaceables, ModBlocks.MAGNESIUM_ORE.get().defaultBlockState()),
                OreConfiguration.target(deepslateReplaceables, ModBlocks.MAGNESIUM_ORE_DEEPSLATE.get().defaultBlockState()));

        List<OreConfiguration.TargetBlockState> overworldTitaniumOres = List.of(
                OreConfiguration.target(stoneReplaceables, ModBlocks.TITANIUM_ORE.get().defaultBlockState()),
                OreConfiguration.target(deepslateReplaceables, ModBlocks.TITANIUM_ORE_DEEPSLATE.get().defaultBlockState()));

        // One vibranium target list serves both the savanna key and the general key; only the vein
        // size differs.
        List<OreConfiguration.TargetBlockState> overworldVibraniumOres = List.of(
                OreConfiguration.target(stoneReplaceables, ModBlocks.VIBRANIUM_ORE.get().defaultBlockState()),
                OreConfiguration.target(deepslateReplaceables, ModBlocks.VIBRANIUM_ORE_DEEPSLATE.get().defaultBlockState()));

        // Chromium likewise shares one target list between the common key and the general key.
        List<OreConfiguration.TargetBlockState> overworldChromiumOres = List.of(
                OreConfiguration.target(stoneReplaceables, ModBlocks.CHROMIUM_ORE.get().defaultBlockState()),
                OreConfiguration.target(deepslateReplaceables, ModBlocks.CHROMIUM_ORE_DEEPSLATE.get().defaultBlockState()));

        // Only netherrack matches, so any other block a vein touches, such as basalt or
        // blackstone, is left unchanged.
        List<OreConfiguration.TargetBlockState> netherRubyQuartzOres = List.of(
                OreConfiguration.target(netherrackReplaceables, ModBlocks.RUBY_QUARTZ_ORE_NETHER.get().defaultBlockState()));


        // The second OreConfiguration argument is the vein size. For example, magnesium at 10
        // forms larger clusters than palladium at 3 or titanium at 4.
        register(context, OVERWORLD_PALLADIUM_ORE_KEY, Feature.ORE, new OreConfiguration(overworldPalladiumOres, 3));
        register(context, OVERWORLD_WHITE_PHOSPHORUS_ORE_KEY, Feature.ORE, new OreConfiguration(overworldWhitePhosphorusOres, 4));
        // The size of 25 is far above white phosphorus's 4 because this vein only converts white
        // phosphorus ore blocks it overlaps. Over plain stone it changes nothing, so it needs a
        // wide reach to meet the small white clusters.
        register(context, OVERWORLD_GREEN_PHOSPHORUS_ORE_KEY, Feature.ORE, new OreConfiguration(overworldGreenPhosphorusOres, 25));
        register(context, OVERWORLD_MAGNESIUM_ORE_KEY, Feature.ORE, new OreConfiguration(overworldMagnesiumOres, 10));
        register(context, OVERWORLD_TITANIUM_ORE_KEY, Feature.ORE, new OreConfiguration(overworldTitaniumOres, 4));
        // The savanna variant uses size 8, double the general vibranium size of 4 on the next
        // line, for richer veins where its biome modifier applies.
        register(context, OVERWORLD_SAVANNA_VIBRANIUM_ORE_KEY, Feature.ORE, new OreConfiguration(overworldVibraniumOres, 8));
        register(context, OVERWORLD_VIBRANIUM_ORE_KEY, Feature.ORE, new OreConfiguration(overworldVibraniumOres, 4));
        // Common chromium uses size 9 against 4 for the general chromium key, for larger veins in
        // the three biomes its modifier lists.
        register(context, OVERWORLD_COMMON_CHROMIUM_ORE_KEY, Feature.ORE, new OreConfiguration(overworldChromiumOres, 9));
        register(context, OVERWORLD_CHROMIUM_ORE_KEY, Feature.ORE, new OreConfiguration(overworldChromiumOres, 4));
        register(context, NETHER_RUBY_QUARTZ_ORE_KEY, Feature.ORE, new OreConfiguration(netherRubyQuartzOres, 5));

    }

    /**
     * Public builder for configured feature keys in the yeetsheroes namespace; the name becomes
     * the path exactly as given, including its _key suffix.
     */
    public static ResourceKey<ConfiguredFeature<?, ?>> registerKey(String name) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.fromNamespaceAndPath("yeetsheroes", name));
    }

    /**
     * The type parameters tie the configuration to the feature, so pairing Feature.ORE with a
     * non-ore configuration fails to compile. The pair is wrapped in a ConfiguredFeature and
     * registered under the key.
     */
    private static <FC extends FeatureConfiguration, F extends Feature<FC>> void register(BootstrapContext<ConfiguredFeature<?, ?>> context,
                                                                                          ResourceKey<ConfiguredFeature<?, ?>> key, F feature, FC configuration){
        context.register(key, new ConfiguredFeature<>(feature, configuration));
    }
}
