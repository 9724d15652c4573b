package me.lanvanex.yeetsheroes.ability;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.packets.DisabledAbilitiesSyncPayload;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Manager for tracking disabled abilities per player
 * Data is saved to the player's persistent data on the server
 */
public class DisabledAbilityManager {
    private static final String DISABLED_ABILITIES_KEY = "yeetsheroes_disabled_abilities";

    // Server-side storage per player UUID for disabled abilities
    private static final ConcurrentHashMap<UUID, Set<String>> playerDisabledAbilities = new ConcurrentHashMap<>();

    /**
     * Load a player's disabled abilities from persistent data
     */
    public static void loadPlayerDisabledAbilities(Player player) {
        CompoundTag tag = player.getPersistentData();
        ListTag disabledList = tag.getList(DISABLED_ABILITIES_KEY, Tag.TAG_STRING);

        Set<String> abilities = new HashSet<>();
        for (int i = 0; i < disabledList.size(); i++) {
            abilities.add(disabledList.getString(i));
        }

        playerDisabledAbilities.put(player.getUUID(), abilities);
    }

    /**
     * Save a player's disabled abilities to persistent data
     */
    public static void savePlayerDisabledAbilities(Player player) {
        UUID playerId = player.getUUID();
        Set<String> abilities = playerDisabledAbilities.get(playerId);

        // Nothing cached for this player
        if (abilities == null) return;

        ListTag disabledList = new ListTag();
        for (String abilityId : abilities) {
            disabledList.add(StringTag.valueOf(abilityId));
        }

        player.getPersistentData().put(DISABLED_ABILITIES_KEY, disabledList);
    }

    /**
     * Copy disabled abilities from old player to new player on respawn or dimension change
     */
    public static void copyFromPlayer(Player oldPlayer, Player newPlayer) {
        // Copy from server-side storage
        Set<String> oldDisabled = new HashSet<>(getDisabledAbilities(oldPlayer));
        if (!oldDisabled.isEmpty()) {
            Set<String> newDisabled = playerDisabledAbilities.computeIfAbsent(newPlayer.getUUID(), k -> new HashSet<>());
            newDisabled.addAll(oldDisabled);
            savePlayerDisabledAbilities(newPlayer);

            // Sync to client
            syncDisabledAbilitiesToClient((ServerPlayer) newPlayer);
        }
    }

    /**
     * Get disabled ability IDs for a player
     */
    public static Set<String> getDisabledAbilities(Player player) {
        return playerDisabledAbilities.getOrDefault(player.getUUID(), new HashSet<>());
    }

    /**
     * Toggle an ability's disabled state
     * @return The new disabled state
     */
    public static boolean toggleAbilityDisabled(ServerPlayer player, String abilityId) {
        Set<String> abilities = playerDisabledAbilities.computeIfAbsent(player.getUUID(), k -> new HashSet<>());

        boolean newState;
        if (abilities.contains(abilityId)) {
            abilities.remove(abilityId);
            newState = false;
        } else {
            abilities.add(abilityId);
            newState = true;

            // If disabling, also cancel any active ability use
            AbilityPacketHandler.cancelHold(player, abilityId);
        }

        savePlayerDisabledAbilities(player);
        syncDisabledAbilitiesToClient(player);
        return newState;
    }

    /**
     * Sync disabled abilities to a specific client
     */
    public static void syncDisabledAbilitiesToClient(ServerPlayer player) {
        var abilities = getDisabledAbilities(player);
        var payload = new DisabledAbilitiesSyncPayload(abilities);
        HeroModNetworkHandler.sendToPlayer(payload, player);
    }

    /**
     * Clear cached data for a player (call on logout to free memory)
     */
    public static void clearCachedData(UUID playerId) {
        playerDisabledAbilities.remove(playerId);
    }
}
