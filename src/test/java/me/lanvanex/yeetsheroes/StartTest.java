/*
 * Checks that one boot of HeroMod leaves its content, ability groups, network channel and key
 * mappings in place. The boot is shared JVM-wide through Start.boot, so any test class that ran
 * earlier has already built the server. The test counts HeroMod-namespaced registry entries, then
 * inspects group setup, ticks once to see a sync payload delivered, and finally checks the
 * client's key list.
 */
package me.lanvanex.yeetsheroes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import me.lanvanex.yeetsheroes.ability.AbilityGroupSetup;
import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.client.Keybinds;
import me.lanvanex.yeetsheroes.event.GeneticTypeRegistry;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;
import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.packets.ActiveAbilitySyncPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start and the ability groups set up: HeroMod booted the way the loader joins it has its content, groups, channel and keys in place. */
class StartTest {
    @BeforeAll
    static void boot() {
        // The boot returns at once if another class already booted, so this class reuses that
        // server and player.
        Start.boot();
    }

    private static long modEntries(Registry<?> registry) {
        // Only ids in the HeroMod namespace count, so vanilla entries never affect the totals.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(HeroMod.MOD_ID)).count();
    }

    @Test
    void bootRegistersContentGroupsChannelAndKeys() {
        assertEquals(55, modEntries(BuiltInRegistries.BLOCK));
        assertEquals(10, modEntries(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(4, modEntries(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(9, modEntries(BuiltInRegistries.MENU));
        assertEquals(7, modEntries(BuiltInRegistries.RECIPE_TYPE));
        assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath(HeroMod.MOD_ID, "iron_man_mark_i_helmet")));
        // a block's item goes into ModItems.ITEMS too
        assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath(HeroMod.MOD_ID, "recycler")));

        // Start loops over groups 0 up to groupId - 1, so 14 here means that groups 0 to 13 exist.
        assertEquals(14, AbilityGroupSetup.groupId);
        assertEquals(List.of("Refuel", "Flamethrower", "Manually-Deployed Missile", "Jet Boots"),
                AbilityPacketHandler.getAbilityConfigsForGroup(0).stream().map(c -> c.name).toList());
        assertEquals(Set.of(0, 9), AbilityHandler.getRegisteredArmorGroupIds());
        assertEquals(Set.of(7, 8, 13), AbilityHandler.getRegisteredCyberneticGroupIds());
        assertEquals(10, GeneticTypeRegistry.get("Metagene").groupId());
        assertNotNull(InjectionItem.getGroupColors(12));

        // One tick is enough for an ActiveAbilitySyncPayload to be both sent and delivered.
        Start.tick(1);
        assertTrue(HeroModNetworkHandler.CHANNEL.log().stream().anyMatch(s -> s.message() instanceof ActiveAbilitySyncPayload && s.delivered()));

        List<String> keys = Arrays.stream(Minecraft.getInstance().options.keyMappings).map(KeyMapping::getName).toList();
        // Each ability key must appear in the client options' key list, and a failure reports the
        // missing key's name.
        for (KeyMapping key : Keybinds.ABILITY_KEYS) assertTrue(keys.contains(key.getName()), key.getName());
    }
}
