// Stand-in for Minecraft's BlockLootSubProvider (Minecraft is not served here): only what this mod calls.
package net.minecraft.data.loot;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;

// Block loot datagen: generate() fills a table per block, kept in getTables() (the table builders are the loot package's).
public abstract class BlockLootSubProvider {
    protected final HolderLookup.Provider registries;
    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    private final Map<Block, LootTable.Builder> map = new LinkedHashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
        this.registries = registries;
    }

    protected abstract void generate();

    protected Iterable<Block> getKnownBlocks() {
        return Collections.emptyList();
    }

    // Runs generate() and answers the tables it added, per block.
    public Map<Block, LootTable.Builder> getTables() {
        map.clear();
        generate();
        return Collections.unmodifiableMap(map);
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
        add(block, createSingleItemTable(block));
    }

    public LootTable.Builder createSingleItemTable(ItemLike item) {
        return new LootTable.Builder();
    }

    protected LootTable.Builder createOreDrop(Block block, Item item) {
        return new LootTable.Builder();
    }

    protected <E> LootTable.Builder createSilkTouchDispatchTable(Block block, E entry) {
        return new LootTable.Builder();
    }

    protected LootTable.Builder createSlabItemTable(Block block) {
        return new LootTable.Builder();
    }

    protected LootTable.Builder createDoorTable(Block block) {
        return new LootTable.Builder();
    }

    protected <T> T applyExplosionDecay(ItemLike item, T builder) {
        return builder;
    }
}
