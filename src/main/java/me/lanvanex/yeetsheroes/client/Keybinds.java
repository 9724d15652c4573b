/*
 * Declares the mod's twelve client key mappings in one array and names each position with an int
 * constant. When the client fires the key-mapping registration event on the mod bus, every mapping
 * is handed to Forge.
 */
package me.lanvanex.yeetsheroes.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Limiting this subscriber to Dist.CLIENT keeps this class, which uses client-only KeyMapping,
 * from loading on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class Keybinds {
    /**
     * Each constant below is the position of its mapping here, so reordering or inserting entries
     * changes what every constant selects. Up and Down are default keys for both scrolling and
     * power adjustment.
     */
    public static final KeyMapping[] ABILITY_KEYS = {
            new KeyMapping("key.yeetsheroes.ability_1", GLFW.GLFW_KEY_Z, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_2", GLFW.GLFW_KEY_X, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_3", GLFW.GLFW_KEY_C, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_4", GLFW.GLFW_KEY_V, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_5", GLFW.GLFW_KEY_B, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_scroll_up", GLFW.GLFW_KEY_UP, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_scroll_down", GLFW.GLFW_KEY_DOWN, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.group_scroll_previous", GLFW.GLFW_KEY_LEFT, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.group_scroll_next", GLFW.GLFW_KEY_RIGHT, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_power_up", GLFW.GLFW_KEY_UP, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_power_down", GLFW.GLFW_KEY_DOWN, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.lock_ability_hold", GLFW.GLFW_KEY_LEFT_ALT, "key.categories.yeetsheroes")
    };

    public static final int ABILITY_1=0;
    public static final int ABILITY_2=1;
    public static final int ABILITY_3=2;
    public static final int ABILITY_4=3;
    public static final int ABILITY_5=4;
    public static final int SCROLL_UP=5;
    public static final int SCROLL_DOWN=6;
    public static final int GROUP_PREV=7;
    public static final int GROUP_NEXT=8;

    /**
     * These continue after GROUP_NEXT=8, matching the last three array entries.
     */
    public static final int POWER_UP=9;
    public static final int POWER_DOWN=10;
    public static final int LOCK_ABILITY_HOLD=11;

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Every array element is registered, so a new entry needs no change to this loop.
        for (KeyMapping key : ABILITY_KEYS) {
            event.register(key);
        }
    }
}
