// Stand-in for Forge's DatapackBuiltinEntriesProvider (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;
import net.minecraftforge.common.world.ForgeBiomeModifiers;

// Builds the registry set over the given lookup and writes each entry of the given mods to
// data/<ns>/<registry dir>/<path>.json (registry dir: the registry's path, prefixed by its namespace unless minecraft).
// The elements are written as their JSON: worldgen features, placements (modded placement types through their
// registered codec) and Forge biome modifiers.
public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                          RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.builder = datapackEntriesBuilder;
        this.modIds = modIds;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(parent -> {
            HolderLookup.Provider lookup = builder.build(parent);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (ResourceKey<? extends Registry<?>> key : builder.getEntryKeys()) {
                ResourceLocation r = key.location();
                String dir = r.getNamespace().equals("minecraft") ? r.getPath() : r.getNamespace() + "/" + r.getPath();
                PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, dir);
                lookup.lookupOrThrow(key).listElements()
                        .filter(h -> modIds.contains(h.key().location().getNamespace()))
                        .forEach(h -> writes.add(DataProvider.saveStable(cache, element(h.value()), paths.json(h.key().location()))));
            }
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    // --- elements as JSON ---

    private static JsonElement element(Object value) {
        JsonObject json = new JsonObject();
        // Forge encodes each entry through its registry's codec. This stub writes hand-built JSON
        // only for ore configured features, placed features and the Forge add-features biome
        // modifier, and throws IllegalArgumentException for any other entry, including other
        // configured features.
        if (value instanceof ConfiguredFeature<?, ?> feature && feature.feature() == Feature.ORE) {
            OreConfiguration ore = (OreConfiguration) feature.config();
            JsonObject config = new JsonObject();
            config.addProperty("discard_chance_on_air_exposure", ore.discardChanceOnAirExposure);
            config.addProperty("size", ore.size);
            JsonArray targets = new JsonArray();
            for (OreConfiguration.TargetBlockState t : ore.targetStates) {
                JsonObject target = new JsonObject();
                target.add("state", state(t.state));
                target.add("target", ruleTest(t.target));
                targets.add(target);
            }
            config.add("targets", targets);
            json.addProperty("type", "minecraft:ore");
            json.add("config", config);
        } else if (value instanceof PlacedFeature placed) {
            json.add("feature", holder(placed.feature()));
            JsonArray placement = new JsonArray();
            placed.placement().forEach(m -> placement.add(modifier(m)));
            json.add("placement", placement);
        } else if (value instanceof ForgeBiomeModifiers.AddFeaturesBiomeModifier add) {
            json.addProperty("type", "forge:add_features");
            json.add("biomes", holderSet(add.biomes()));
            json.add("features", holderSet(add.features()));
            json.addProperty("step", add.step().name().toLowerCase(Locale.ROOT));
        } else {
            throw new IllegalArgumentException("No JSON form for " + value);
        }
        return json;
    }

    private static JsonObject state(BlockState state) {
        JsonObject json = new JsonObject();
        // Only the block id is written, while the vanilla block state codec also writes the
        // state's property values under Properties, so those values are lost here.
        json.addProperty("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        return json;
    }

    private static JsonObject ruleTest(RuleTest test) {
        JsonObject json = new JsonObject();
        // Only tag and single-block match tests are handled, and any other rule test throws, while
        // the vanilla codec can write every registered rule test type.
        if (test instanceof TagMatchTest tag) {
            json.addProperty("predicate_type", "minecraft:tag_match");
            json.addProperty("tag", tag.tag().location().toString());
        } else if (test instanceof BlockMatchTest block) {
            json.addProperty("predicate_type", "minecraft:block_match");
            json.addProperty("block", BuiltInRegistries.BLOCK.getKey(block.block()).toString());
        } else {
            throw new IllegalArgumentException("No JSON form for " + test);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static JsonObject modifier(PlacementModifier m) {
        ResourceLocation registered = BuiltInRegistries.PLACEMENT_MODIFIER_TYPE.getKey(m.type());
        JsonObject json = new JsonObject();
        if (registered != null) { // a registered type writes its fields through its codec
            json.addProperty("type", registered.toString());
            JsonObject fields = ((MapCodec<PlacementModifier>) m.type().codec()).codec().encodeStart(JsonOps.INSTANCE, m).getOrThrow().getAsJsonObject();
            fields.entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
        } else if (m instanceof CountPlacement count) {
            json.addProperty("type", "minecraft:count");
            json.addProperty("count", count.count());
        } else if (m instanceof InSquarePlacement) {
            json.addProperty("type", "minecraft:in_square");
        } else if (m instanceof HeightRangePlacement range) {
            JsonObject height = new JsonObject();
            height.addProperty("type", range.isTriangle() ? "minecraft:trapezoid" : "minecraft:uniform");
            height.add("max_inclusive", anchor(range.max()));
            height.add("min_inclusive", anchor(range.min()));
            json.addProperty("type", "minecraft:height_range");
            json.add("height", height);
        } else if (m instanceof RarityFilter rarity) {
            json.addProperty("type", "minecraft:rarity_filter");
            json.addProperty("chance", rarity.chance());
        } else if (m instanceof BiomeFilter) {
            json.addProperty("type", "minecraft:biome");
        } else {
            throw new IllegalArgumentException("No JSON form for " + m);
        }
        return json;
    }

    private static JsonObject anchor(VerticalAnchor anchor) {
        JsonObject json = new JsonObject();
        json.addProperty(anchor.kind().name().toLowerCase(Locale.ROOT), anchor.offset());
        return json;
    }

    private static JsonElement holder(Holder<?> holder) {
        return holder.unwrapKey().<JsonElement>map(k -> new JsonPrimitive(k.location().toString())).orElseGet(() -> element(holder.value()));
    }

    private static <T> JsonElement holderSet(HolderSet<T> set) {
        if (set instanceof HolderSet.Named<T> named) return new JsonPrimitive("#" + named.key().location());
        if (set.size() == 1) return holder(set.get(0));
        JsonArray list = new JsonArray();
        set.forEach(h -> list.add(holder(h)));
        return list;
    }
}
