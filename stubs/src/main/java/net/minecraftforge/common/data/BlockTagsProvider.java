// Stand-in for Forge's BlockTagsProvider (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** Datagen for block tags: addTags() fills the tags, run() writes data/<ns>/tags/block/<path>.json. */
public abstract class BlockTagsProvider extends TagsProvider<Block> {
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
                             ExistingFileHelper existingFileHelper) {
        super(output, Registries.BLOCK, lookupProvider, modId);
    }

    protected IntrinsicTagAppender tag(TagKey<Block> tag) {
        return (IntrinsicTagAppender) builders.computeIfAbsent(tag.location(), id -> new IntrinsicTagAppender());
    }

    /** Adds blocks by value (their registry ids). */
    public static class IntrinsicTagAppender extends TagsProvider.TagAppender<Block> {
        public IntrinsicTagAppender add(Block block) {
            entries.add(BuiltInRegistries.BLOCK.getKey(block).toString());
            return this;
        }
    }
}
