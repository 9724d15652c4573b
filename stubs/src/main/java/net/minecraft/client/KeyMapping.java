// Stand-in for Minecraft's KeyMapping (Minecraft is not served here): only what this mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

// A named key binding: down state and a count of clicks not yet consumed.
// Every constructed mapping is kept in a static list so the start and tests can press keys:
//   KeyMapping.click(key) / KeyMapping.set(key, down) act on every mapping bound to that key (as the keyboard handler does),
//   mapping.press() / mapping.release() act on one mapping.
public class KeyMapping implements Comparable<KeyMapping> {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private final String category;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.defaultKey = type.getOrCreate(keyCode);
        this.key = defaultKey;
        this.category = category;
        ALL.put(name, this);
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key.equals(key)) {
                mapping.clickCount++;
            }
        }
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key.equals(key)) {
                mapping.setDown(down);
            }
        }
    }

    public static void releaseAll() {
        for (KeyMapping mapping : ALL.values()) {
            mapping.release();
        }
    }

    /** Stand-in helper: every mapping constructed so far, in construction order. */
    public static List<KeyMapping> all() {
        return new ArrayList<>(ALL.values());
    }

    /** Stand-in helper: the mapping with this name, or null. */
    public static KeyMapping get(String name) {
        return ALL.get(name);
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** Stand-in helper: key goes down and one click is counted (what a real key press does). */
    public void press() {
        setDown(true);
        clickCount++;
    }

    /** Stand-in helper: key goes up; unconsumed clicks are dropped. */
    public void release() {
        setDown(false);
        clickCount = 0;
    }

    /** Stand-in helper: clicks not yet consumed. */
    public int getClickCount() {
        return clickCount;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isDefault() {
        return key.equals(defaultKey);
    }

    public boolean same(KeyMapping other) {
        return key.equals(other.key);
    }

    public boolean matches(int keyCode, int scanCode) {
        return key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keyCode;
    }

    @Override
    public int compareTo(KeyMapping other) {
        int byCategory = category.compareTo(other.category);
        return byCategory != 0 ? byCategory : name.compareTo(other.name);
    }

    @Override
    public String toString() {
        return "KeyMapping[" + name + " -> " + key + "]";
    }
}
