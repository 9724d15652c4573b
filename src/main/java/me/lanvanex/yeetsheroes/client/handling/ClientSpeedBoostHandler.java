package me.lanvanex.yeetsheroes.client.handling;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side cache of which players currently have the speed boost active, and at what level.
 */
public class ClientSpeedBoostHandler {
    private static final ConcurrentHashMap<UUID, Integer> activeLevels = new ConcurrentHashMap<>();

    /** Same active-flag-plus-level shape as {@link ClientTimeDilationHandler#setActive}. */
    public static void setActive(UUID playerId, boolean active, int level) {
        if (active && level > 0) {
            activeLevels.put(playerId, level);
        } else {
            activeLevels.remove(playerId);
        }
    }

    public static boolean isSpeedBoostActive(UUID playerId) {
        return activeLevels.containsKey(playerId);
    }

    public static int getLevel(UUID playerId) {
        return activeLevels.getOrDefault(playerId, 0);
    }
}
