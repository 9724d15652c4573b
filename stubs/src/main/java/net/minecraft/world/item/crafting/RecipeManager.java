// Stand-in for Minecraft's RecipeManager (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

/**
 * All recipes by id. Recipes come from data/<namespace>/recipe/**.json on the classpath: each file's "type" names a
 * RecipeSerializer in BuiltInRegistries.RECIPE_SERIALIZER, whose codec() decodes the object. The id is
 * <namespace>:<path under recipe/ without .json>. Loading happens on first use (or loadFromClasspath()), so the
 * serializers must be registered first. Files that fail to decode are logged and skipped, as in the game.
 */
public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final HolderLookup.Provider registries;
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();
    private boolean loaded;

    public RecipeManager(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    public RecipeManager() {
        this(null);
    }

    // ---- loading ----

    /** Reads every data/<ns>/recipe/**.json visible to the context class loader; replaces what was loaded. */
    public synchronized int loadFromClasspath() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return loadFromClasspath(cl != null ? cl : RecipeManager.class.getClassLoader());
    }

    /**
     * Here recipes come from class loader resource roots named data; the game reads them from data
     * packs during a resource reload.
     */
    public synchronized int loadFromClasspath(ClassLoader classLoader) {
        // Vanilla entries register when their classes load; load them before ids are resolved.
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(RecipeType.CRAFTING);
        Objects.requireNonNull(RecipeSerializer.SHAPED_RECIPE);
        Map<ResourceLocation, JsonElement> files = new TreeMap<>();
        try {
            Enumeration<URL> roots = classLoader.getResources("data");
            while (roots.hasMoreElements()) scanRoot(roots.nextElement(), files);
        } catch (IOException e) {
            LOGGER.error("Couldn't list recipe files", e);
        }
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> e : files.entrySet()) {
            try {
                recipes.add(fromJson(e.getKey(), e.getValue().getAsJsonObject(), registries));
            } catch (RuntimeException ex) {
                LOGGER.error("Parsing error loading recipe {}: {}", e.getKey(), ex.getMessage());
            }
        }
        replaceRecipes(recipes);
        LOGGER.info("Loaded {} recipes", recipes.size());
        return recipes.size();
    }

    /** Decodes one recipe object through the serializer its "type" names. */
    public static RecipeHolder<?> fromJson(ResourceLocation id, JsonObject json, @Nullable HolderLookup.Provider registries) {
        if (!json.has("type")) throw new IllegalArgumentException("Recipe " + id + " has no \"type\"");
        ResourceLocation typeId = ResourceLocation.parse(json.get("type").getAsString());
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(typeId);
        if (serializer == null) throw new IllegalArgumentException("Unknown recipe serializer " + typeId);
        // The registries argument goes unused: decoding runs on plain JsonOps, whereas the game
        // decodes through registry-aware ops built from the provider, so codecs that need registry
        // lookups can fail here.
        DataResult<? extends Recipe<?>> result = serializer.codec().decode(JsonOps.INSTANCE, json);
        Recipe<?> recipe = result.getOrThrow(msg -> new IllegalArgumentException(msg));
        return new RecipeHolder<>(id, recipe);
    }

    private static void scanRoot(URL root, Map<ResourceLocation, JsonElement> out) throws IOException {
        if ("file".equals(root.getProtocol())) {
            Path dataDir;
            try {
                dataDir = Paths.get(root.toURI());
            } catch (Exception e) {
                return;
            }
            try (Stream<Path> namespaces = Files.list(dataDir)) {
                for (Path ns : (Iterable<Path>) namespaces::iterator) {
                    Path recipeDir = ns.resolve("recipe");
                    if (!Files.isDirectory(recipeDir)) continue;
                    try (Stream<Path> walk = Files.walk(recipeDir)) {
                        for (Path f : (Iterable<Path>) walk::iterator) {
                            String name = recipeDir.relativize(f).toString().replace('\\', '/');
                            if (!Files.isRegularFile(f) || !name.endsWith(".json")) continue;
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString(), name.substring(0, name.length() - 5));
                            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                                // When two roots hold the same id, the first one listed by the
                                // class loader wins here; in the game a file in a later data pack
                                // replaces an earlier one's.
                                out.putIfAbsent(id, JsonParser.parseReader(r));
                            } catch (RuntimeException e) {
                                LOGGER.error("Couldn't read recipe {}: {}", id, e.getMessage());
                            }
                        }
                    }
                }
            }
        } else if ("jar".equals(root.getProtocol())) {
            JarURLConnection conn = (JarURLConnection) root.openConnection();
            conn.setUseCaches(false);
            try (JarFile jar = conn.getJarFile()) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    String n = entry.getName();
                    // data/<ns>/recipe/<path>.json
                    if (entry.isDirectory() || !n.startsWith("data/") || !n.endsWith(".json")) continue;
                    String[] parts = n.split("/", 4);
                    if (parts.length < 4 || !parts[2].equals("recipe")) continue;
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5));
                    try (InputStream in = jar.getInputStream(entry); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        // Same first-wins rule as for directory roots.
                        out.putIfAbsent(id, JsonParser.parseReader(r));
                    } catch (RuntimeException e) {
                        LOGGER.error("Couldn't read recipe {}: {}", id, e.getMessage());
                    }
                }
            }
        }
    }

    /** Replaces all recipes (as a data reload would). */
    public synchronized void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byName.clear();
        for (RecipeHolder<?> r : recipes) {
            if (byName.putIfAbsent(r.id(), r) != null) throw new IllegalStateException("Duplicate recipe " + r.id());
        }
        loaded = true;
    }

    private void ensureLoaded() {
        // Any query loads recipes on first use here; the game does not load them lazily and holds
        // none until a data reload fills them.
        if (!loaded) loadFromClasspath();
    }

    // ---- queries ----

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getRecipeFor(type, input, level, (ResourceLocation) null);
    }

    /** Tries the last recipe used first, then the others in id order. */
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level,
                                                                                               @Nullable ResourceLocation lastRecipe) {
        if (input.isEmpty()) return Optional.empty();
        List<RecipeHolder<T>> all = byType(type);
        if (lastRecipe != null) {
            for (RecipeHolder<T> r : all) if (r.id().equals(lastRecipe) && r.value().matches(input, level)) return Optional.of(r);
        }
        for (RecipeHolder<T> r : all) if (r.value().matches(input, level)) return Optional.of(r);
        return Optional.empty();
    }

    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return byType(type);
    }

    /** What stays in the grid after crafting: the matching recipe's remainders, or the input unchanged. */
    public <I extends RecipeInput, T extends Recipe<I>> NonNullList<ItemStack> getRemainingItemsFor(RecipeType<T> type, I input, Level level) {
        Optional<RecipeHolder<T>> r = getRecipeFor(type, input, level);
        if (r.isPresent()) return r.get().value().getRemainingItems(input);
        NonNullList<ItemStack> out = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < out.size(); i++) out.set(i, input.getItem(i));
        return out;
    }

    @SuppressWarnings("unchecked")
    private synchronized <T extends Recipe<?>> List<RecipeHolder<T>> byType(RecipeType<T> type) {
        ensureLoaded();
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> r : byName.values()) if (r.value().getType() == type) out.add((RecipeHolder<T>) r);
        return out;
    }

    public synchronized Collection<RecipeHolder<?>> getRecipes() {
        ensureLoaded();
        return Collections.unmodifiableCollection(new ArrayList<>(byName.values()));
    }
}
