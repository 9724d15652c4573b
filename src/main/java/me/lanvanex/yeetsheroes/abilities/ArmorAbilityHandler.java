/*
 * Switches ability-wheel groups on the client as the local player puts on or takes off a
 * registered full armor set. registerArmorSet fills the material-to-group table. onPlayerTick
 * checks each entry against the worn armor and against the last state stored for the player. A
 * group is built or cleared only on the tick its suit becomes complete or incomplete.
 */
package me.lanvanex.yeetsheroes.abilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.lanvanex.yeetsheroes.client.ability.AbilityWheel;
import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ArmorAbilityHandler {
    /**
     * Keyed by material, so registering the same material again replaces its group, while several
     * materials may share one group id.
     */
    private static final Map<ArmorMaterial, Integer> ARMOR_TO_GROUP_MAP = new HashMap<>();
    /**
     * Last known enabled flag per group for each player; a group with no entry counts as disabled.
     */
    private static final Map<UUID, Map<Integer, Boolean>> PLAYER_GROUP_STATES = new java.util.concurrent.ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        // Only the local player's own client tick drives the wheel; server ticks and other
        // players' copies are skipped.
        if (!player.level().isClientSide || !player.isLocalPlayer()) return;
        UUID playerId = player.getUUID();

        PLAYER_GROUP_STATES.computeIfAbsent(playerId, k -> new HashMap<>());
        Map<Integer, Boolean> playerGroupStates = PLAYER_GROUP_STATES.get(playerId);

        for (Map.Entry<ArmorMaterial, Integer> entry : ARMOR_TO_GROUP_MAP.entrySet()) {
            ArmorMaterial armorMaterial = entry.getKey();
            int groupId = entry.getValue();
            boolean hasFullSuit = hasFullSuitOfArmorOn(player, armorMaterial);
            boolean wasEnabled = playerGroupStates.getOrDefault(groupId, false);

            // Groups change only on a transition, so a suit worn for many ticks is not rebuilt
            // every tick. The flag becomes true even when enableAbilityGroup found no configs, so
            // nothing retries until the suit is removed and worn again.
            if (hasFullSuit && !wasEnabled) {
                enableAbilityGroup(groupId);
                playerGroupStates.put(groupId, true);
            }
            else if (!hasFullSuit && wasEnabled) {
                AbilityWheel.clearAbilityGroup(groupId);
                playerGroupStates.put(groupId, false);
            }
        }
    }

    private static void enableAbilityGroup(int groupId) {
        List<ServerAbilityManager.AbilityConfig> configs =
                AbilityPacketHandler.getAbilityConfigsForGroup(groupId);

        if (configs.isEmpty()) {
            System.out.println("No abilities found for group " + groupId);
            return;
        }

        List<AbilityWheel> abilities = configs.stream()
                .map(config -> new AbilityWheel(
                        config.name,
                        config.uniqueId,
                        config.icon,
                        config.cooldown,
                        config.isHoldable,
                        config.holdLength,
                        config.continueHold,
                        config.decreasingHold
                ))
                .toList();

        AbilityWheel.setAbilityGroup(groupId, abilities.size(), abilities);
        System.out.println("Enabled ability group " + groupId + " with " + abilities.size() + " abilities for local player");
    }

    private static boolean hasFullSuitOfArmorOn(Player player, ArmorMaterial expectedMaterial) {
        for (ItemStack stack : player.getArmorSlots()) {
            // An empty slot or any non-armor item fails here, so every armor slot must hold an
            // armor piece.
            if (!(stack.getItem() instanceof net.minecraft.world.item.ArmorItem armorItem)) {
                return false;
            }
            // Reference comparison between the item's material and the registered one.
            if (armorItem.getMaterial().value() != expectedMaterial) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasCompleteArmorSet(Player player, int groupId) {
        for (Map.Entry<ArmorMaterial, Integer> entry : ARMOR_TO_GROUP_MAP.entrySet()) {
            // HashMap order is unspecified, so if several materials share this group, which one
            // gets tested is not fixed; an unregistered group yields false.
            if (entry.getValue() == groupId) {
                return hasFullSuitOfArmorOn(player, entry.getKey());
            }
        }
        return false;
    }

    public static void registerArmorSet(int groupId, ArmorMaterial armorMaterial) {
        ARMOR_TO_GROUP_MAP.put(armorMaterial, groupId);
    }
}
