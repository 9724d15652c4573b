// Stand-in for Minecraft's KeyMapping (Minecraft is not served here): only what this mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

// A named key binding: down state and a count of clicks not yet consumed. Every constructed mapping is kept (all()):
// KeyMapping.click(key) / set(key, down) act on every mapping bound to that key (as the keyboard handler does);
// press() / release() act on one mapping.
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final InputConstants.Key key;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        ALL.put(name, this);
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key == key) {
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

    /** Key goes up; unconsumed clicks are dropped. */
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

    @Override
    public String toString() {
        return "KeyMapping[" + name + " -> " + key + "]";
    }
}
