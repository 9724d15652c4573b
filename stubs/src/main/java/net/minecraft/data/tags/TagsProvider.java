// Stand-in for Minecraft's TagsProvider (Minecraft is not served here): only what this mod calls.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// addTags() fills tag builders; run() writes data/<ns>/tags/<registry path>/<path>.json.
public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput output;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final Map<ResourceLocation, TagAppender<T>> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // This stub writes each tag's entries without checking them; Minecraft's TagsProvider
        // fails the run when a tag names elements or tags that are not registered or present.
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + registryKey.location().getPath());
            List<CompletableFuture<?>> writes = new ArrayList<>();
            builders.forEach((id, appender) -> {
                JsonObject json = new JsonObject();
                JsonArray values = new JsonArray();
                appender.entries.forEach(values::add);
                json.add("values", values);
                writes.add(DataProvider.saveStable(cache, json, paths.json(id)));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    public static class TagAppender<T> {
        protected final List<String> entries = new ArrayList<>();
    }
}
