// Stand-in for Minecraft's Language (Minecraft is not served here): only what this mod calls.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// en_us translations read from assets/<namespace>/lang/en_us.json on the classpath; the namespace is guessed from the key's
// dot-separated parts (e.g. "item.yeetsheroes.x" reads yeetsheroes' file). A missing key translates to itself.
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, Map<String, String>> byNamespace = new ConcurrentHashMap<>();
    private final Map<String, String> overrides = new ConcurrentHashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key, String fallback) {
        String v = lookup(key);
        return v != null ? v : fallback;
    }

    private String lookup(String key) {
        String v = overrides.get(key);
        if (v != null) return v;
        for (String ns : key.split("\\.")) {
            if (ns.isEmpty() || !ns.matches("[a-z0-9_.-]+")) continue;
            v = load(ns).get(key);
            if (v != null) return v;
        }
        return load("minecraft").get(key);
    }

    private Map<String, String> load(String namespace) {
        return byNamespace.computeIfAbsent(namespace, ns -> {
            Map<String, String> out = new HashMap<>();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = Language.class.getClassLoader();
            try {
                Enumeration<URL> urls = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : o.entrySet()) out.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (Exception e) {
                // unreadable language file: keys stay untranslated
            }
            return out;
        });
    }
}
