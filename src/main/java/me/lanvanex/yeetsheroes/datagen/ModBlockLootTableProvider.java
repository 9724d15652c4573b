/*
 * Builds the block loot tables for data generation. generate() registers one table per block:
 * plain self-drops, one silk-touch-only drop, single raw-item ore drops, ranged multi-item ore
 * drops through createMultipleOreDrops, and the vanilla slab and door helpers. getKnownBlocks
 * hands every entry of ModBlocks.BLOCKS to the base class, which matches that list against the
 * registered tables. In vanilla, a listed block with no table here, or a table for an unlisted
 * block, stops generation with an error.
 */
package me.lanvanex.yeetsheroes.datagen;

import java.util.Set;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockLootTableProvider extends BlockLootSubProvider {
    /**
     * The empty set exempts no items from explosion decay, so every table built with the decay
     * helpers applies it. Passing all feature flags keeps no block out as disabled. The registry
     * lookup kept by the base class is what createMultipleOreDrops uses to resolve Fortune.
     */
    protected ModBlockLootTableProvider(HolderLookup.Provider pRegistries) {
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), pRegistries);
    }

    @Override
    protected void generate() {
        // Each dropSelf table yields exactly one item of the block itself whenever it is broken.
        this.dropSelf(ModBlocks.PALLADIUM_BLOCK.get());
        this.dropSelf(ModBlocks.PALLADIUM_RAW_BLOCK.get());

        this.dropSelf(ModBlocks.DIRT_BRICKS.get());
        this.dropSelf(ModBlocks.DIRT_BRICK_STAIRS.get());
        this.dropSelf(ModBlocks.DIRT_BRICK_PRESSURE_PLATE.get());
        this.dropSelf(ModBlocks.DIRT_BRICK_BUTTON.get());
        this.dropSelf(ModBlocks.DIRT_BRICK_FENCE.get());
        this.dropSelf(ModBlocks.DIRT_BRICK_FENCE_GATE.get());
        this.dropSelf(ModBlocks.DIRT_BRICK_WALL.get());
        this.dropSelf(ModBlocks.DIRT_BRICK_TRAPDOOR.get());

        this.dropSelf(ModBlocks.RECYCLER.get());
        this.dropSelf(ModBlocks.CRUCIBLE_FURNACE.get());
        this.dropSelf(ModBlocks.MAGNESIUM_BLOCK.get());
        this.dropSelf(ModBlocks.MAGNESIUM_RAW_BLOCK.get());

        this.dropSelf(ModBlocks.TITANIUM_BLOCK.get());
        this.dropSelf(ModBlocks.TITANIUM_RAW_BLOCK.get());
        this.dropSelf(ModBlocks.IRON_COPPER_MAGNESIUM_ALLOY_BLOCK.get());
        this.dropSelf(ModBlocks.GOLD_TITANIUM_ALLOY_BLOCK.get());
        this.dropSelf(ModBlocks.MAGNESIUM_FIRE.get());
        this.dropSelf(ModBlocks.CRUDE_ARMOR_RACK.get());

        this.dropSelf(ModBlocks.MICROFLUIDIZER.get());
        this.dropSelf(ModBlocks.GENERATOR.get());
        this.dropSelf(ModBlocks.VIBRANIUM_BLOCK.get());
        this.dropSelf(ModBlocks.VIBRANIUM_RAW_BLOCK.get());
        this.dropSelf(ModBlocks.VITA_RAY_CHAMBER.get());
        this.dropSelf(ModBlocks.STEEL_BLOCK.get());
        this.dropSelf(ModBlocks.RECLINER.get());
        this.dropSelf(ModBlocks.CHROMIUM_BLOCK.get());
        this.dropSelf(ModBlocks.CHROMIUM_RAW_BLOCK.get());
        this.dropSelf(ModBlocks.TITANIUM_STEEL_ALLOY_BLOCK.get());
        this.dropSelf(ModBlocks.CHROMED_TITANIUM_STEEL_ALLOY_BLOCK.get());
        this.dropSelf(ModBlocks.ELECTROPLATER.get());
        this.dropSelf(ModBlocks.VACUUM_CHAMBER.get());
        this.dropSelf(ModBlocks.POLYMER_REACTOR.get());

        // Without silk touch this glass drops nothing at all.
        this.dropWhenSilkTouch(ModBlocks.RUBY_QUARTZ_GLASS.get());


        // createOreDrop gives the ore block itself under silk touch. Otherwise it gives one raw
        // item, raised by Fortune's ore bonus and subject to explosion decay. Each lambda ignores
        // its argument and fetches the same block again from ModBlocks.
        this.add(ModBlocks.PALLADIUM_ORE.get(),
                block -> createOreDrop(ModBlocks.PALLADIUM_ORE.get(), ModItems.PALLADIUM_RAW.get()));
        this.add(ModBlocks.PALLADIUM_ORE_DEEPSLATE.get(),
                block -> createOreDrop(ModBlocks.PALLADIUM_ORE_DEEPSLATE.get(), ModItems.PALLADIUM_RAW.get()));

        this.add(ModBlocks.MAGNESIUM_ORE.get(),
                block -> createOreDrop(ModBlocks.MAGNESIUM_ORE.get(), ModItems.MAGNESIUM_RAW.get()));
        this.add(ModBlocks.MAGNESIUM_ORE_DEEPSLATE.get(),
                block -> createOreDrop(ModBlocks.MAGNESIUM_ORE_DEEPSLATE.get(), ModItems.MAGNESIUM_RAW.get()));

        this.add(ModBlocks.TITANIUM_ORE.get(),
                block -> createOreDrop(ModBlocks.TITANIUM_ORE.get(), ModItems.TITANIUM_RAW.get()));
        this.add(ModBlocks.TITANIUM_ORE_DEEPSLATE.get(),
                block -> createOreDrop(ModBlocks.TITANIUM_ORE_DEEPSLATE.get(), ModItems.TITANIUM_RAW.get()));

        this.add(ModBlocks.VIBRANIUM_ORE.get(),
                block -> createOreDrop(ModBlocks.VIBRANIUM_ORE.get(), ModItems.VIBRANIUM_RAW.get()));
        this.add(ModBlocks.VIBRANIUM_ORE_DEEPSLATE.get(),
                block -> createOreDrop(ModBlocks.VIBRANIUM_ORE_DEEPSLATE.get(), ModItems.VIBRANIUM_RAW.get()));

        this.add(ModBlocks.CHROMIUM_ORE.get(),
                block -> createOreDrop(ModBlocks.CHROMIUM_ORE.get(), ModItems.CHROMIUM_RAW.get()));
        this.add(ModBlocks.CHROMIUM_ORE_DEEPSLATE.get(),
                block -> createOreDrop(ModBlocks.CHROMIUM_ORE_DEEPSLATE.get(), ModItems.CHROMIUM_RAW.get()));

        this.add(ModBlocks.RUBY_QUARTZ_ORE_NETHER.get(),
                block -> createOreDrop(ModBlocks.RUBY_QUARTZ_ORE_NETHER.get(), ModItems.RUBY_QUARTZ.get()));
        // For example, the stone variant drops 2 to 3 white phosphorus before Fortune. The
        // deepslate variants use their own ranges: 2 to 5 for white and 1 to 4 for green.
        this.add(ModBlocks.WHITE_PHOSPHORUS_ORE.get(),
                block -> createMultipleOreDrops(ModBlocks.WHITE_PHOSPHORUS_ORE.get(), ModItems.WHITE_PHOSPHORUS.get(), 2, 3));
        this.add(ModBlocks.WHITE_PHOSPHORUS_ORE_DEEPSLATE.get(),
                block -> createMultipleOreDrops(ModBlocks.WHITE_PHOSPHORUS_ORE_DEEPSLATE.get(), ModItems.WHITE_PHOSPHORUS.get(), 2, 5));
        this.add(ModBlocks.GREEN_PHOSPHORUS_ORE.get(),
                block -> createMultipleOreDrops(ModBlocks.GREEN_PHOSPHORUS_ORE.get(), ModItems.GREEN_PHOSPHORUS.get(), 2, 3));
        this.add(ModBlocks.GREEN_PHOSPHORUS_ORE_DEEPSLATE.get(),
                block -> createMultipleOreDrops(ModBlocks.GREEN_PHOSPHORUS_ORE_DEEPSLATE.get(), ModItems.GREEN_PHOSPHORUS.get(), 1, 4));

        // The vanilla slab helper doubles the drop when the broken state is a double slab.
        this.add(ModBlocks.DIRT_BRICK_SLAB.get(),
                block -> this.createSlabItemTable(ModBlocks.DIRT_BRICK_SLAB.get()));

        // The vanilla door helper drops only from the lower half, so breaking a door yields one
        // item rather than two.
        this.add(ModBlocks.DIRT_BRICK_DOOR.get(),
                block -> this.createDoorTable(ModBlocks.DIRT_BRICK_DOOR.get()));

    }

    /**
     * Silk touch returns the block itself. Otherwise the count is first set uniformly between
     * minDrops and maxDrops, then Fortune's ore bonus adjusts that count, and explosion decay
     * wraps the whole entry. The count must be set before the bonus is applied, because setCount
     * replaces the count and would wipe out a Fortune increase applied earlier.
     */
    protected LootTable.Builder createMultipleOreDrops(Block pBlock, Item item, float minDrops, float maxDrops) {
        // Fortune is looked up from the enchantment registry. lookupOrThrow fails fast if the
        // provider passed to the constructor lacks that registry.
        HolderLookup.RegistryLookup<Enchantment> registrylookup = this.registries.lookupOrThrow(Registries.ENCHANTMENT);
        return this.createSilkTouchDispatchTable(pBlock, this.applyExplosionDecay(pBlock,
                LootItem.lootTableItem(item).apply(SetItemCountFunction.setCount(UniformGenerator.between(minDrops, maxDrops)))
                        .apply(ApplyBonusCount.addOreBonusCount(registrylookup.getOrThrow(Enchantments.FORTUNE)))));
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // The method reference to iterator makes each iteration open a fresh stream. Because of
        // that, the base class can walk the list more than once without hitting an
        // already-consumed stream.
        return ModBlocks.BLOCKS.getEntries().stream().map(RegistryObject::get)::iterator;
    }
}
