// Stand-in for Minecraft's TagLoader (Minecraft is not served here): only what this mod calls.
package net.minecraft.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

// Reads tag JSON from the classpath: data/<ns>/tags/<registry path>/<path>.json (all copies merged, "replace" honoured,
// "#ns:other" entries expanded, {"id": ..., "required": false} entries accepted). The older plural folder (items/, blocks/...) is read too.
public class TagLoader {
    /**
     * Kept for the life of the class and never cleared; Minecraft rebuilds its tags on every data
     * reload.
     */
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return ids(tag).contains(id);
    }

    public static Set<ResourceLocation> ids(TagKey<?> tag) {
        Set<ResourceLocation> cached = CACHE.get(tag);
        if (cached == null) {
            cached = Collections.unmodifiableSet(resolve(tag.registry().location().getPath(), tag.location(), new HashSet<>()));
            CACHE.put(tag, cached);
        }
        return cached;
    }

    private static Set<ResourceLocation> resolve(String registryPath, ResourceLocation tagId, Set<ResourceLocation> visiting) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!visiting.add(tagId)) return out;
        for (JsonObject json : read(registryPath, tagId)) {
            if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
            JsonArray values = json.has("values") ? json.getAsJsonArray("values") : new JsonArray();
            for (JsonElement value : values) {
                // Entries are taken as written: the stub neither reads the required flag nor
                // checks that ids or referenced tags exist, whereas Minecraft refuses to load a
                // tag whose required entry is missing.
                String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (entry.startsWith("#")) {
                    out.addAll(resolve(registryPath, ResourceLocation.parse(entry.substring(1)), visiting));
                } else {
                    out.add(ResourceLocation.parse(entry));
                }
            }
        }
        visiting.remove(tagId);
        return out;
    }

    private static List<JsonObject> read(String registryPath, ResourceLocation tagId) {
        List<JsonObject> found = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = TagLoader.class.getClassLoader();
        Set<String> folders = new LinkedHashSet<>(List.of(registryPath, registryPath + "s"));
        for (String folder : folders) {
            String path = "data/" + tagId.getNamespace() + "/tags/" + folder + "/" + tagId.getPath() + ".json";
            try {
                Enumeration<URL> urls = loader.getResources(path);
                while (urls.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Could not read tag " + path, e);
            }
        }
        return found;
    }
}
