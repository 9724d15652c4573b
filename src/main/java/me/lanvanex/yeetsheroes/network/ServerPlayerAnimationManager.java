/*
 * Keeps a per-player record of which animation types are playing and broadcasts each start or stop
 * to the players tracking that player. PlayerAnimationData holds one state per AnimationType, all
 * starting STOPPED. The static methods create this data lazily by UUID, update it, then send a
 * PlayerAnimationSyncPayload carrying the type and state as ordinals, a timestamp and a speed.
 * cleanupPlayer drops a player's record.
 */
package me.lanvanex.yeetsheroes.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lanvanex.yeetsheroes.network.packets.PlayerAnimationSyncPayload;

import net.minecraft.server.level.ServerPlayer;

public class ServerPlayerAnimationManager {

    /**
     * Types are sent by ordinal, so reordering or inserting constants changes what receivers
     * decode.
     */
    public enum AnimationType {
        LEFT_ARM_LIFT,
        RIGHT_ARM_LIFT,
        FLIGHT,
        GLIDING,
        BEAM
    }

    public enum AnimationState {
        STOPPED,
        PLAYING
    }

    public static class PlayerAnimationData {
        /**
         * Filled for every type in the constructor, so a lookup never returns null for a known
         * type.
         */
        private final Map<AnimationType, AnimationState> animationStates = new HashMap<>();

        public PlayerAnimationData() {
            for (AnimationType type : AnimationType.values()) {
                // Set all animations to STOPPED initially
                animationStates.put(type, AnimationState.STOPPED);
            }
        }

        public void startAnimation(AnimationType type) {
            animationStates.put(type, AnimationState.PLAYING);
        }

        public void stopAnimation(AnimationType type) {
            animationStates.put(type, AnimationState.STOPPED);
        }

        public boolean isAnimationActive(AnimationType type) {
            AnimationState state = animationStates.get(type);
            return state == AnimationState.PLAYING;
        }
    }

    /**
     * Entries are created on first access by getPlayerAnimationData. After cleanupPlayer, a later
     * access recreates the record with everything stopped.
     */
    private static final Map<UUID, PlayerAnimationData> playerAnimations = new HashMap<>();

    public static PlayerAnimationData getPlayerAnimationData(ServerPlayer player) {
        return playerAnimations.computeIfAbsent(player.getUUID(), k -> new PlayerAnimationData());
    }

    public static void startAnimation(ServerPlayer player, AnimationType type) {
        startAnimation(player, type, 1.0f);
    }

    public static void startAnimation(ServerPlayer player, AnimationType type, float speed) {
        PlayerAnimationData data = getPlayerAnimationData(player);
        data.startAnimation(type);
        syncAnimationToClients(player, type, AnimationState.PLAYING, speed);
    }

    public static void stopAnimation(ServerPlayer player, AnimationType type) {
        PlayerAnimationData data = getPlayerAnimationData(player);
        data.stopAnimation(type);
        // Stops always send speed 1.0, whatever speed the animation was started with.
        syncAnimationToClients(player, type, AnimationState.STOPPED, 1.0f);
    }

    public static boolean isAnimationActive(ServerPlayer player, AnimationType type) {
        PlayerAnimationData data = getPlayerAnimationData(player);
        return data.isAnimationActive(type);
    }

    private static void syncAnimationToClients(ServerPlayer player, AnimationType type, AnimationState state, float speed) {
        PlayerAnimationSyncPayload payload = new PlayerAnimationSyncPayload(player.getUUID(), type.ordinal(), state.ordinal(), System.currentTimeMillis(), speed);

        HeroModNetworkHandler.sendToPlayersTracking(payload, player);
    }

    public static void cleanupPlayer(UUID playerUUID) {
        playerAnimations.remove(playerUUID);
    }
}
