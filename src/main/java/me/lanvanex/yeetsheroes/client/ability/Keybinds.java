/*
 * Defines seven client-side key mappings in one shared category (five ability keys on Z, X, C, V
 * and B, plus scroll up and down on the arrow keys) and registers each one when Forge fires its
 * key-mapping registration event.
 */
package me.lanvanex.yeetsheroes.client.ability;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * The MOD bus and the CLIENT dist mean registerKeys is only subscribed on a physical client, never
 * on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class Keybinds {


    /**
     * Array order sets the indices: 0 to 4 are the ability keys, and 5 and 6 are scroll up and
     * scroll down.
     */
    public static final KeyMapping[] ABILITY_KEYS = {
            new KeyMapping("key.yeetsheroes.ability_1", GLFW.GLFW_KEY_Z, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_2", GLFW.GLFW_KEY_X, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_3", GLFW.GLFW_KEY_C, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_4", GLFW.GLFW_KEY_V, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_5", GLFW.GLFW_KEY_B, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_scroll_up", GLFW.GLFW_KEY_UP, "key.categories.yeetsheroes"),
            new KeyMapping("key.yeetsheroes.ability_scroll_down", GLFW.GLFW_KEY_DOWN, "key.categories.yeetsheroes")
    };

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Registration has to happen inside this event so the keys show up in the controls menu
        // and take their rebinds.
        for (KeyMapping key : ABILITY_KEYS) {
            event.register(key);
        }
    }
}
