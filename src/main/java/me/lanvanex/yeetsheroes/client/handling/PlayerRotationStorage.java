package me.lanvanex.yeetsheroes.client.handling;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PlayerRotationStorage {
    private static final Map<UUID, Quaternionf> rotationMap = new ConcurrentHashMap<>();
    private static final Map<UUID, PartTransform[]> modelTransformMap = new ConcurrentHashMap<>();

    /**
     * Set full transform; rotation is extracted from the matrix and stored.
     */
    public static void setRotation(UUID playerId, Matrix4f fullMatrix) {
        Quaternionf rot = new Quaternionf().setFromUnnormalized(fullMatrix);
        rotationMap.put(playerId, rot);
    }

    public static Quaternionf getRotation(UUID playerId) {
        return rotationMap.get(playerId);
    }

    /**
     * Set per-part transforms for this player.
     */
    public static void setModelTransforms(UUID playerId, PartTransform[] transforms) {
        modelTransformMap.put(playerId, transforms);
    }

    public static PartTransform[] getModelTransforms(UUID playerId) {
        return modelTransformMap.get(playerId);
    }

    /**
     * Snapshot of suit part transform/state.
     */
    public record PartTransform(
            // Transform applied during rendering
            float x, float y, float z,
            float xRot, float yRot, float zRot,
            float xScale, float yScale, float zScale,
            // Part visibility state
            boolean visible
    ) {}
}
