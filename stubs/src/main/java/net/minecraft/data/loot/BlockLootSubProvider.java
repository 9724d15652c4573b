// Stand-in for Minecraft's BlockLootSubProvider (Minecraft is not served here): only what this mod calls.
package net.minecraft.data.loot;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

// Block loot datagen: generate() fills a table per block; generate(output) hands each known block's table to the output
// under the block's loot table key, failing as the game does when a known block (with loot) has none or a table has no block.
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected final HolderLookup.Provider registries;
    private final Map<Block, LootTable.Builder> map = new LinkedHashMap<>();

    /**
     * The explosion-resistant set and the enabled features are both ignored here; in Minecraft the
     * first leaves explosion conditions and decay off those items, and the second makes generation
     * skip blocks that are not enabled.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.registries = registries;
    }

    protected abstract void generate();

    protected Iterable<Block> getKnownBlocks() {
        // No blocks by default, unlike Minecraft, where every registered block is known; with this
        // default generate(output) writes nothing and throws for any table a subclass added, so
        // subclasses must override it.
        return List.of();
    }

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        map.clear();
        generate();
        Set<ResourceKey<LootTable>> done = new HashSet<>();
        for (Block block : getKnownBlocks()) {
            ResourceKey<LootTable> key = block.getLootTable();
            if (key.location().toString().equals("minecraft:empty") || !done.add(key)) continue;
            LootTable.Builder table = map.remove(block);
            if (table == null) {
                throw new IllegalStateException("Missing loottable '" + key.location() + "' for '" + BuiltInRegistries.BLOCK.getKey(block) + "'");
            }
            output.accept(key, table);
        }
        if (!map.isEmpty()) {
            throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
        }
    }

    protected void add(Block block, LootTable.Builder table) {
        map.put(block, table);
    }

    protected void add(Block block, Function<Block, LootTable.Builder> factory) {
        add(block, factory.apply(block));
    }

    protected void dropSelf(Block block) {
        dropOther(block, block);
    }

    protected void dropOther(Block block, ItemLike drop) {
        add(block, createSingleItemTable(drop));
    }

    protected void dropWhenSilkTouch(Block block) {
        add(block, single(LootItem.lootTableItem(block).when(hasSilkTouch())));
    }

    public LootTable.Builder createSingleItemTable(ItemLike item) {
        // Always adds the survives-explosion condition, even for items Minecraft would treat as
        // explosion resistant.
        return single(LootItem.lootTableItem(item).when(condition("{\"condition\":\"minecraft:survives_explosion\"}")));
    }

    protected LootTable.Builder createOreDrop(Block block, Item item) {
        HolderLookup.RegistryLookup<Enchantment> enchantments = registries.lookupOrThrow(Registries.ENCHANTMENT);
        return createSilkTouchDispatchTable(block, applyExplosionDecay(block,
                LootItem.lootTableItem(item).apply(ApplyBonusCount.addOreBonusCount(enchantments.getOrThrow(Enchantments.FORTUNE)))));
    }

    // The block itself with silk touch, else the given entry.
    protected LootTable.Builder createSilkTouchDispatchTable(Block block, LootPoolEntryContainer.Builder<?> entry) {
        return single(AlternativesEntry.alternatives(LootItem.lootTableItem(block).when(hasSilkTouch()), entry));
    }

    // Plain: the slab drops itself (the double slab's second item is not modelled).
    protected LootTable.Builder createSlabItemTable(Block block) {
        return single(applyExplosionDecay(block, LootItem.lootTableItem(block)));
    }

    // Only the lower half drops the door.
    protected LootTable.Builder createDoorTable(Block block) {
        // Only the half condition is set here; Minecraft's door table also gives the pool a
        // survives-explosion condition.
        return single(LootItem.lootTableItem(block).when(condition("{\"condition\":\"minecraft:block_state_property\",\"block\":\""
                + BuiltInRegistries.BLOCK.getKey(block) + "\",\"properties\":{\"half\":\"lower\"}}")));
    }

    protected <T extends FunctionUserBuilder<T>> T applyExplosionDecay(ItemLike item, FunctionUserBuilder<T> builder) {
        // Always applies decay and ignores the item argument, unlike Minecraft, which leaves decay
        // off explosion-resistant items.
        return builder.apply(ApplyExplosionDecay.explosionDecay());
    }

    private static LootTable.Builder single(LootPoolEntryContainer.Builder<?> entry) {
        return LootTable.lootTable().withPool(LootPool.lootPool().add(entry));
    }

    private static LootItemCondition.Builder hasSilkTouch() {
        return condition("{\"condition\":\"minecraft:match_tool\",\"predicate\":{\"predicates\":{\"minecraft:enchantments\":"
                + "[{\"enchantments\":\"minecraft:silk_touch\",\"levels\":{\"min\":1}}]}}}");
    }

    private static LootItemCondition.Builder condition(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        return () -> () -> object.deepCopy();
    }
}
