package me.lanvanex.yeetsheroes.client.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager.AnimationState;
import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager.AnimationType;
import me.lanvanex.yeetsheroes.network.packets.PlayerAnimationSyncPayload;

import net.minecraft.world.entity.player.Player;

/**
 * Tracks player animation state on the client, as synced from the server
 */
public class ClientPlayerAnimationManager {

    /**
     * Data structure for storing client-side animation information
     */
    public static class ClientAnimationData {
        private final Map<AnimationType, AnimationState> animationStates = new HashMap<>();
        private final Map<AnimationType, Long> animationStartTimes = new HashMap<>();
        private final Map<AnimationType, Float> animationSpeeds = new HashMap<>();

        public ClientAnimationData() {
            // Initialize all animations as stopped
            for (AnimationType type : AnimationType.values()) {
                animationStates.put(type, AnimationState.STOPPED);
                animationStartTimes.put(type, 0L);
                animationSpeeds.put(type, 1.0f);
            }
        }

        public void updateAnimation(AnimationType type, AnimationState state, long startTime, float speed) {
            animationStates.put(type, state);
            animationStartTimes.put(type, startTime);
            animationSpeeds.put(type, speed);
        }

        public long getAnimationStartTime(AnimationType type) {
            return animationStartTimes.get(type);
        }

        public float getAnimationSpeed(AnimationType type) {
            return animationSpeeds.get(type);
        }

        public boolean isAnimationActive(AnimationType type) {
            AnimationState state = animationStates.get(type);
            return state == AnimationState.PLAYING;
        }

        public float getAnimationProgress(AnimationType type) {
            if (!isAnimationActive(type)) return 0.0f;

            long currentTime = System.currentTimeMillis();
            long startTime = getAnimationStartTime(type);
            float speed = getAnimationSpeed(type);

            // Simple time-based progress: elapsed seconds scaled by speed
            return ((currentTime - startTime) / 1000.0f) * speed;
        }
    }

    /**
     * Storage for client-side animation data by player UUID
     */
    private static final Map<UUID, ClientAnimationData> clientAnimations = new HashMap<>();

    /**
     * Applies an animation sync payload received from the server
     */
    public static void handleAnimationSync(PlayerAnimationSyncPayload payload) {
        UUID playerId = payload.playerId();
        AnimationType animType = AnimationType.values()[payload.animationType()];
        AnimationState animState = AnimationState.values()[payload.animationState()];

        // Get or create client animation data for this player
        ClientAnimationData data = clientAnimations.computeIfAbsent(playerId, k -> new ClientAnimationData());

        // Update the animation data
        data.updateAnimation(animType, animState, payload.startTime(), payload.speed());
    }

    /**
     * Get animation data for a player
     */
    public static ClientAnimationData getClientAnimationData(UUID playerId) {
        return clientAnimations.get(playerId);
    }

    /**
     * Check if a player has an active animation
     */
    public static boolean isPlayerAnimationActive(Player player, AnimationType type) {
        ClientAnimationData data = getClientAnimationData(player.getUUID());
        return data != null && data.isAnimationActive(type);
    }

    /**
     * Get animation progress for a player
     */
    public static float getPlayerAnimationProgress(Player player, AnimationType type) {
        ClientAnimationData data = getClientAnimationData(player.getUUID());
        return data != null ? data.getAnimationProgress(type) : 0.0f;
    }

    /**
     * Removes the tracked animation data for a player
     */
    public static void cleanupPlayer(UUID playerId) {
        clientAnimations.remove(playerId);
    }
}
