// Stand-in for Forge's BlockTagsProvider (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** Datagen for block tags: addTags() fills tag builders kept here (no files are written). */
public abstract class BlockTagsProvider {
    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    private final Map<TagKey<Block>, IntrinsicTagAppender> builders = new LinkedHashMap<>();

    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
                             ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected IntrinsicTagAppender tag(TagKey<Block> tag) {
        return builders.computeIfAbsent(tag, t -> new IntrinsicTagAppender());
    }

    public static class IntrinsicTagAppender {
        private final List<Object> entries = new ArrayList<>();

        public IntrinsicTagAppender add(Block block) {
            entries.add(block);
            return this;
        }
    }
}
