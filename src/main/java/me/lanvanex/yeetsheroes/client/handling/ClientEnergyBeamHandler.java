package me.lanvanex.yeetsheroes.client.handling;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.entity.client.custom.PhaseKeyframe;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side tracker for active energy beams. A single player can have several beams running at
 * once, keyed by beam id.
 */
public class ClientEnergyBeamHandler {
    /**
     * Client-side snapshot of one beam.
     *
     * @param currentLength current length of the visible beam
     * @param maxLength     full length of the beam
     * @param width         beam width
     */
    public record BeamState(float currentLength, float maxLength, float width, float height, Vec3 offset, PhaseKeyframe[] keyframes) {}

    private static final Map<UUID, Map<String, BeamState>> ACTIVE_BEAMS = new ConcurrentHashMap<>();

    /**
     * Start tracking a beam.
     *
     * @param playerUUID beam's owner
     * @param beamId     id used as the beam key
     * @param maxLength  full length of the beam
     */
    public static void startBeam(UUID playerUUID, String beamId, Vec3 offset, float maxLength, float width, float height, PhaseKeyframe[] keyframes) {
        ACTIVE_BEAMS.computeIfAbsent(playerUUID, id -> new ConcurrentHashMap<>())
                .put(beamId, new BeamState(0f, maxLength, width, height, offset, keyframes));
    }

    /** Update a beam's current length, keeping its other values. */
    public static void updateLength(UUID playerUUID, String beamId, float currentLength) {
        var beams = ACTIVE_BEAMS.get(playerUUID);
        if (beams == null) return;

        BeamState existing = beams.get(beamId);
        if (existing == null) return;

        beams.put(beamId, new BeamState(currentLength, existing.maxLength(), existing.width(), existing.height(), existing.offset(), existing.keyframes()));
    }

    /** Remove a beam */
    public static void stopBeam(UUID playerUUID, String beamId) {
        var beams = ACTIVE_BEAMS.get(playerUUID);
        if (beams == null) return;

        if (beams.remove(beamId) != null && beams.isEmpty())
            ACTIVE_BEAMS.remove(playerUUID);
    }

    /** Whether the player has at least one active beam */
    public static boolean hasBeam(Player player) {
        var beams = ACTIVE_BEAMS.get(player.getUUID());
        return beams != null && !beams.isEmpty();
    }

    /** All of a player's currently active beams (empty if none) */
    public static Collection<BeamState> getBeams(Player player) {
        var beams = ACTIVE_BEAMS.get(player.getUUID());
        return beams == null ? Collections.emptyList() : beams.values();
    }
}
