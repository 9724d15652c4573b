/*
 * Generates block tag data for this mod's blocks during a data generation run, so the game knows
 * which tool mines each block, what tool tier it needs, and which blocks join the vanilla fence,
 * fence gate and wall groups. The data generator builds the provider through the constructor, then
 * calls addTags, and each tag(...) builder filled there is written out as a tag file. Every block
 * in a tier tag here is also in the pickaxe tag, so the tier tags only narrow which pickaxes
 * count. No block is in more than one tier tag.
 */
package me.lanvanex.yeetsheroes.datagen;

import java.util.concurrent.CompletableFuture;

import me.lanvanex.yeetsheroes.block.ModBlocks;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModBlockTagProvider extends BlockTagsProvider
{
    /**
     * The existingFileHelper may be null, and the "yeetsheroes" string is the mod id passed to the
     * base provider.
     */
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                               @Nullable ExistingFileHelper existingFileHelper)
    {
        super(output, lookupProvider, "yeetsheroes", existingFileHelper);
    }

    /**
     * Each tag(key) call returns a builder for that tag, and the chained add calls append entries
     * to it. The order inside a chain has no effect on membership. Each get() resolves a
     * RegistryObject, so the blocks must already be registered when this runs.
     */
    @Override
    protected void addTags(HolderLookup.Provider pProvider)
    {
        // Marks the pickaxe as the fitting tool for every block below. The ten dirt brick blocks
        // appear in none of the tier tags that follow, so they ask for no particular pickaxe tier.
        // A block added to a tier tag should also be added here, or the tier rule has no tool to
        // apply to.
        tag(BlockTags.MINEABLE_WITH_PICKAXE)
                .add(ModBlocks.PALLADIUM_BLOCK.get())
                .add(ModBlocks.PALLADIUM_RAW_BLOCK.get())
                .add(ModBlocks.PALLADIUM_ORE.get())
                .add(ModBlocks.PALLADIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.WHITE_PHOSPHORUS_ORE.get())
                .add(ModBlocks.WHITE_PHOSPHORUS_ORE_DEEPSLATE.get())
                .add(ModBlocks.GREEN_PHOSPHORUS_ORE.get())
                .add(ModBlocks.GREEN_PHOSPHORUS_ORE_DEEPSLATE.get())
                .add(ModBlocks.DIRT_BRICKS.get())
                .add(ModBlocks.DIRT_BRICK_STAIRS.get())
                .add(ModBlocks.DIRT_BRICK_SLAB.get())
                .add(ModBlocks.DIRT_BRICK_BUTTON.get())
                .add(ModBlocks.DIRT_BRICK_PRESSURE_PLATE.get())
                .add(ModBlocks.DIRT_BRICK_FENCE.get())
                .add(ModBlocks.DIRT_BRICK_FENCE_GATE.get())
                .add(ModBlocks.DIRT_BRICK_WALL.get())
                .add(ModBlocks.DIRT_BRICK_DOOR.get())
                .add(ModBlocks.DIRT_BRICK_TRAPDOOR.get())
                .add(ModBlocks.RECYCLER.get())
                .add(ModBlocks.MAGNESIUM_BLOCK.get())
                .add(ModBlocks.MAGNESIUM_RAW_BLOCK.get())
                .add(ModBlocks.MAGNESIUM_ORE.get())
                .add(ModBlocks.MAGNESIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.TITANIUM_BLOCK.get())
                .add(ModBlocks.TITANIUM_RAW_BLOCK.get())
                .add(ModBlocks.TITANIUM_ORE.get())
                .add(ModBlocks.TITANIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.CRUCIBLE_FURNACE.get())
                .add(ModBlocks.IRON_COPPER_MAGNESIUM_ALLOY_BLOCK.get())
                .add(ModBlocks.GOLD_TITANIUM_ALLOY_BLOCK.get())
                .add(ModBlocks.CRUDE_ARMOR_RACK.get())
                .add(ModBlocks.MICROFLUIDIZER.get())
                .add(ModBlocks.GENERATOR.get())
                .add(ModBlocks.VIBRANIUM_BLOCK.get())
                .add(ModBlocks.VIBRANIUM_RAW_BLOCK.get())
                .add(ModBlocks.VIBRANIUM_ORE.get())
                .add(ModBlocks.VIBRANIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.VITA_RAY_CHAMBER.get())
                .add(ModBlocks.STEEL_BLOCK.get())
                .add(ModBlocks.RECLINER.get())
                .add(ModBlocks.CHROMIUM_BLOCK.get())
                .add(ModBlocks.CHROMIUM_RAW_BLOCK.get())
                .add(ModBlocks.CHROMIUM_ORE.get())
                .add(ModBlocks.CHROMIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.ELECTROPLATER.get())
                .add(ModBlocks.RUBY_QUARTZ_ORE_NETHER.get())
                .add(ModBlocks.VACUUM_CHAMBER.get())
                .add(ModBlocks.POLYMER_REACTOR.get())
        ;
        // Blocks here need a stone pickaxe or better. For example, a magnesium ore mined with a
        // wooden pickaxe falls short of this tier.
        tag(BlockTags.NEEDS_STONE_TOOL)
                .add(ModBlocks.WHITE_PHOSPHORUS_ORE.get())
                .add(ModBlocks.WHITE_PHOSPHORUS_ORE_DEEPSLATE.get())
                .add(ModBlocks.MAGNESIUM_BLOCK.get())
                .add(ModBlocks.MAGNESIUM_RAW_BLOCK.get())
                .add(ModBlocks.MAGNESIUM_ORE.get())
                .add(ModBlocks.MAGNESIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.CRUDE_ARMOR_RACK.get())
                .add(ModBlocks.MICROFLUIDIZER.get())
                .add(ModBlocks.STEEL_BLOCK.get())
                .add(ModBlocks.ELECTROPLATER.get())
                .add(ModBlocks.VACUUM_CHAMBER.get())
        ;
        // Blocks here need at least an iron pickaxe.
        tag(BlockTags.NEEDS_IRON_TOOL)
                .add(ModBlocks.GREEN_PHOSPHORUS_ORE.get())
                .add(ModBlocks.GREEN_PHOSPHORUS_ORE_DEEPSLATE.get())
                .add(ModBlocks.TITANIUM_BLOCK.get())
                .add(ModBlocks.TITANIUM_RAW_BLOCK.get())
                .add(ModBlocks.TITANIUM_ORE.get())
                .add(ModBlocks.TITANIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.CRUCIBLE_FURNACE.get())
                .add(ModBlocks.IRON_COPPER_MAGNESIUM_ALLOY_BLOCK.get())
                .add(ModBlocks.GENERATOR.get())
                .add(ModBlocks.VITA_RAY_CHAMBER.get())
                .add(ModBlocks.RECLINER.get())
                .add(ModBlocks.POLYMER_REACTOR.get())
        ;
        // Blocks here need a diamond pickaxe or a better tier, such as netherite. This is the
        // highest requirement used in this provider.
        tag(BlockTags.NEEDS_DIAMOND_TOOL)
                .add(ModBlocks.RECYCLER.get())
                .add(ModBlocks.GOLD_TITANIUM_ALLOY_BLOCK.get())
                .add(ModBlocks.VIBRANIUM_BLOCK.get())
                .add(ModBlocks.VIBRANIUM_RAW_BLOCK.get())
                .add(ModBlocks.VIBRANIUM_ORE.get())
                .add(ModBlocks.VIBRANIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.PALLADIUM_BLOCK.get())
                .add(ModBlocks.PALLADIUM_RAW_BLOCK.get())
                .add(ModBlocks.PALLADIUM_ORE.get())
                .add(ModBlocks.PALLADIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.CHROMIUM_BLOCK.get())
                .add(ModBlocks.CHROMIUM_RAW_BLOCK.get())
                .add(ModBlocks.CHROMIUM_ORE.get())
                .add(ModBlocks.CHROMIUM_ORE_DEEPSLATE.get())
                .add(ModBlocks.RUBY_QUARTZ_ORE_NETHER.get())
        ;
        // Adding the dirt brick fence to the vanilla fence group lets vanilla logic that checks
        // this tag treat it as a fence.
        tag(BlockTags.FENCES)
                .add(ModBlocks.DIRT_BRICK_FENCE.get())
        ;
        tag(BlockTags.FENCE_GATES)
                .add(ModBlocks.DIRT_BRICK_FENCE_GATE.get())
        ;
        // Joining the vanilla wall group lets wall connection logic that checks this tag recognise
        // the dirt brick wall.
        tag(BlockTags.WALLS)
                .add(ModBlocks.DIRT_BRICK_WALL.get())
        ;
    }
}
