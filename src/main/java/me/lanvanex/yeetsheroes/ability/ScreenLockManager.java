/*
 * Tracks, per player UUID, the set of ability ids that are screen-locked, keeping an in-memory map
 * in step with a string list in the player's persistent NBT data and with ServerAbilityManager.
 * Loading fills the map from NBT. Setting a lock or copying locks changes the map, writes it back
 * to NBT and pushes the set to ServerAbilityManager. Clearing drops only the cached copies.
 */
package me.lanvanex.yeetsheroes.ability;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.network.ServerAbilityManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class ScreenLockManager {
    private static final String SCREEN_LOCKS_KEY = "yeetsheroes_screen_locks";

    private static final ConcurrentHashMap<UUID, Set<String>> playerScreenLocks = new ConcurrentHashMap<>();

    public static void loadPlayerScreenLocks(Player player) {
        CompoundTag tag = player.getPersistentData();
        // Type 8 is the NBT string tag, and a missing key yields an empty list, so a new player
        // loads an empty set.
        ListTag locksList = tag.getList(SCREEN_LOCKS_KEY, 8);
        Set<String> locks = new HashSet<>();

        for (int i = 0; i < locksList.size(); i++) {
            locks.add(locksList.getString(i));
        }

        playerScreenLocks.put(player.getUUID(), locks);
        ServerAbilityManager.setScreenLocksForPlayer(player.getUUID(), locks);
    }

    public static void savePlayerScreenLocks(Player player) {
        UUID playerId = player.getUUID();
        Set<String> locks = playerScreenLocks.get(playerId);

        // A player with no map entry, never loaded or set, leaves the stored NBT list untouched.
        if (locks == null) return;

        ListTag locksList = new ListTag();

        for (String lock : locks) {
            locksList.add(StringTag.valueOf(lock));
        }

        player.getPersistentData().put(SCREEN_LOCKS_KEY, locksList);
    }

    public static void copyFromPlayer(Player player1, Player player2) {
        Set<String> oldLocks = new HashSet<>(getScreenLocks(player1));

        // Locks are merged into player2's set rather than replacing it, and an empty source
        // changes nothing.
        if (!oldLocks.isEmpty()) {
            Set<String> newLocks = playerScreenLocks.computeIfAbsent(player2.getUUID(), uuid -> new HashSet<>());
            newLocks.addAll(oldLocks);

            savePlayerScreenLocks(player2);

            ServerAbilityManager.setScreenLocksForPlayer(player2.getUUID(), newLocks);
        }
    }

    public static Set<String> getScreenLocks(Player player) {
        // The default set is not stored in the map, so adding to it neither persists nor syncs.
        return playerScreenLocks.getOrDefault(player.getUUID(), new HashSet<>());
    }

    public static void setScreenLock(ServerPlayer player, String abilityId, boolean locked) {
        UUID playerId = player.getUUID();
        Set<String> locks = playerScreenLocks.computeIfAbsent(playerId, k -> new HashSet<>());

        if (locked) {
            locks.add(abilityId);
        } else {
            locks.remove(abilityId);
        }

        // The set is written to NBT before ServerAbilityManager gets it and the client is sent an
        // ability sync.
        savePlayerScreenLocks(player);

        ServerAbilityManager.setScreenLocksForPlayer(playerId, locks);
        ServerAbilityManager.sendAbilitySync(player);
    }

    public static void clearCachedData(UUID playerId) {
        // Only the cached copies are removed; the NBT list stays and is read back by
        // loadPlayerScreenLocks.
        playerScreenLocks.remove(playerId);
        ServerAbilityManager.clearScreenLockCache(playerId);
    }
}
