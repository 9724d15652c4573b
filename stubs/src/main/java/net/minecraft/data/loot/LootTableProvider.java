// Stand-in for Minecraft's LootTableProvider (Minecraft is not served here): only what this mod calls.
package net.minecraft.data.loot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

// Runs each sub-provider against the registries and writes every table to data/<ns>/loot_table/<path>.json.
public class LootTableProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders,
                             CompletableFuture<HolderLookup.Provider> registries) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_table");
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(lookup -> {
            Map<ResourceKey<LootTable>, JsonObject> tables = new LinkedHashMap<>();
            for (SubProviderEntry entry : subProviders) {
                entry.provider().apply(lookup).generate((key, builder) -> {
                    if (tables.put(key, toJson(builder.build(), entry.paramSet(), key)) != null) {
                        throw new IllegalStateException("Duplicate loot table " + key.location());
                    }
                });
            }
            // Only the required-table check runs here; Minecraft also validates every table
            // against its parameter set and the registries and fails on any problem it finds.
            for (ResourceKey<LootTable> required : requiredTables) {
                if (!tables.containsKey(required)) throw new IllegalStateException("Missing built-in table: " + required.location());
            }
            List<CompletableFuture<?>> writes = new ArrayList<>();
            tables.forEach((key, json) -> writes.add(DataProvider.saveStable(output, json, pathProvider.json(key.location()))));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider, LootContextParamSet paramSet) {
    }

    // --- the table as JSON ---

    private static JsonObject toJson(LootTable table, LootContextParamSet type, ResourceKey<LootTable> key) {
        // Hand-built JSON in place of Minecraft's loot table codec: each pool gets only rolls, a
        // fixed zero bonus_rolls and its entries, and no table-level or pool-level functions or
        // conditions are written.
        JsonObject json = new JsonObject();
        json.addProperty("type", type.name().toString());
        JsonArray pools = new JsonArray();
        for (LootPool pool : table.getPools()) {
            JsonObject p = new JsonObject();
            p.add("rolls", number(pool.getRolls()));
            p.addProperty("bonus_rolls", 0.0);
            JsonArray entries = new JsonArray();
            pool.getEntries().forEach(e -> entries.add(entry(e)));
            p.add("entries", entries);
            pools.add(p);
        }
        json.add("pools", pools);
        json.addProperty("random_sequence", key.location().toString());
        return json;
    }

    private static JsonObject entry(LootPoolEntryContainer entry) {
        JsonObject json = new JsonObject();
        if (entry instanceof LootItem item) {
            json.addProperty("type", "minecraft:item");
            json.addProperty("name", BuiltInRegistries.ITEM.getKey(item.getItem()).toString());
            if (!item.getFunctions().isEmpty()) {
                JsonArray functions = new JsonArray();
                item.getFunctions().forEach(f -> functions.add(function(f)));
                json.add("functions", functions);
            }
        } else if (entry instanceof AlternativesEntry alternatives) {
            json.addProperty("type", "minecraft:alternatives");
            JsonArray children = new JsonArray();
            alternatives.getChildren().forEach(c -> children.add(entry(c)));
            json.add("children", children);
        } else {
            // Only item and alternatives entries have a JSON form here; any other entry type
            // fails, whereas Minecraft's codec encodes every type.
            throw new IllegalArgumentException("No JSON form for " + entry.getClass());
        }
        if (!entry.getConditions().isEmpty()) {
            JsonArray conditions = new JsonArray();
            entry.getConditions().stream().map(LootItemCondition::toJson).forEach(conditions::add);
            json.add("conditions", conditions);
        }
        return json;
    }

    private static JsonObject function(LootItemFunction function) {
        JsonObject json = new JsonObject();
        if (function instanceof SetItemCountFunction count) {
            json.addProperty("function", "minecraft:set_count");
            json.add("count", number(count.getValue()));
            json.addProperty("add", count.isAdd());
        } else if (function instanceof ApplyBonusCount bonus) {
            json.addProperty("function", "minecraft:apply_bonus");
            json.addProperty("enchantment", bonus.getEnchantment().getRegisteredName());
            json.addProperty("formula", "minecraft:" + bonus.getFormula());
        } else if (function instanceof ApplyExplosionDecay) {
            json.addProperty("function", "minecraft:explosion_decay");
        } else {
            // Only set_count, apply_bonus and explosion_decay are written here; any other function
            // fails.
            throw new IllegalArgumentException("No JSON form for " + function.getClass());
        }
        return json;
    }

    private static JsonElement number(NumberProvider number) {
        if (number instanceof ConstantValue constant) return new JsonPrimitive(constant.value());
        if (number instanceof UniformGenerator uniform) {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:uniform");
            json.addProperty("min", uniform.min());
            json.addProperty("max", uniform.max());
            return json;
        }
        // Only constant and uniform number providers are written here; any other kind fails.
        throw new IllegalArgumentException("No JSON form for " + number.getClass());
    }
}
