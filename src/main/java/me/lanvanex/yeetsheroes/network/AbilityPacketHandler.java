package me.lanvanex.yeetsheroes.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.ability.DisabledAbilityManager;
import me.lanvanex.yeetsheroes.ability.ScreenLockManager;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager.AbilityConfig;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityScrollPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityToggleLockPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityUsabilityPayload;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class AbilityPacketHandler {

    // Store ability configurations by their unique ID
    protected static final Map<String, ServerAbilityManager.AbilityConfig> ABILITY_CONFIGS =
            new HashMap<>();

    // Store scroll positions per player per group
    private static final Map<String, Integer> playerScrollPositions = new HashMap<>();

    // Store which abilities are currently being held by players
    // Key: Player UUID, Value: Set of ability unique IDs that are being held
    private static final Map<UUID, Set<String>> playerHeldAbilities = new HashMap<>();

    public static void handleAbilityPayload(AbilityPayload payload, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Check if player has access to this ability group first (except for HOLD_END which should always work for cleanup)
            if (!AbilityHandler.hasAbilityGroup(player, payload.groupId()) &&
                    payload.actionType() != AbilityPayload.ActionType.HOLD_END) {
                System.out.println("Player " + player.getDisplayName().getString() +
                        " attempted to use ability group " + payload.groupId() + " but doesn't have access");
                return;
            }

            // Handle scroll actions separately
            if (payload.actionType() == AbilityPayload.ActionType.SCROLL_UP ||
                    payload.actionType() == AbilityPayload.ActionType.SCROLL_DOWN ||
                    payload.actionType() == AbilityPayload.ActionType.GROUP_SCROLL_LEFT ||
                    payload.actionType() == AbilityPayload.ActionType.GROUP_SCROLL_RIGHT) {

                if (payload.actionType() == AbilityPayload.ActionType.SCROLL_UP) {
                    if (!handleScrollUp(player, payload.groupId())) {
                        return; // Don't process further if scroll failed (not enough abilities)
                    }
                } else if (payload.actionType() == AbilityPayload.ActionType.SCROLL_DOWN) {
                    if (!handleScrollDown(player, payload.groupId())) {
                        return; // Don't process further if scroll failed (not enough abilities)
                    }
                }
                return;
            }

            // For non-scroll actions, validate the ability index
            int abilityIdx = payload.abilityIndex();
            if (abilityIdx == -1) {
                System.out.println("Invalid ability index " + payload.abilityIndex() +
                        " for player " + player.getDisplayName().getString() +
                        " in group " + payload.groupId());
                return;
            }

            // Get the ABILITY config using the group and ability IDs
            String abilityId = getAbilityId(payload.groupId(), abilityIdx);
            AbilityConfig config = ABILITY_CONFIGS.get(abilityId);

            if (config == null) {
                System.out.println("No configuration found for ability: " + abilityId);
                return;
            }

            switch (payload.actionType()) {
                case ACTIVATE:
                    handleAbilityActivation(player, payload.groupId(), abilityIdx, config);
                    break;

                case HOLD_START:
                    handleHoldStart(player, payload.groupId(), abilityIdx, config);
                    break;

                case HOLD_TICK:
                    handleHoldTick(player, payload.groupId(), abilityIdx, config);
                    break;

                case HOLD_END:
                    handleHoldEnd(player, payload.groupId(), abilityIdx, config);
                    break;

                case TOGGLE_LOCK:
                    handleToggleLock(player, payload.groupId(), abilityIdx, config);
                    break;

                case POWER_UP:
                    handlePowerChange(player, config, 1);
                    break;

                case POWER_DOWN:
                    handlePowerChange(player, config, -1);
                    break;

                default:
                    break;
            }
        });
        context.setPacketHandled(true);
    }

    private static boolean handleScrollUp(ServerPlayer player, int groupId) {
        // Get enabled abilities for this player in this group
        List<AbilityConfig> enabledAbilities = getEnabledAbilitiesForPlayer(player, groupId);

        if (enabledAbilities.size() <= 5) {
            return false;
        }

        String playerKey = getPlayerScrollKey(player, groupId);
        int currentOffset = playerScrollPositions.getOrDefault(playerKey, 0);

        // Scroll up (decrease offset by 1)
        int newOffset = (currentOffset - 1 + enabledAbilities.size()) % enabledAbilities.size();
        playerScrollPositions.put(playerKey, newOffset);

        // Send scroll update to client
        sendScrollUpdate(player, groupId, newOffset);

        return true; // Scroll was successful
    }

    private static boolean handleScrollDown(ServerPlayer player, int groupId) {
        // Get enabled abilities for this player in this group
        List<AbilityConfig> enabledAbilities = getEnabledAbilitiesForPlayer(player, groupId);

        if (enabledAbilities.size() <= 5) {
            return false;
        }

        String playerKey = getPlayerScrollKey(player, groupId);
        int currentOffset = playerScrollPositions.getOrDefault(playerKey, 0);

        // Scroll down (increase offset by 1)
        int newOffset = (currentOffset + 1) % enabledAbilities.size();
        playerScrollPositions.put(playerKey, newOffset);

        // Send scroll update to client
        sendScrollUpdate(player, groupId, newOffset);

        return true; // Scroll was successful
    }
    private static String getPlayerScrollKey(ServerPlayer player, int groupId) {
        return player.getUUID().toString() + "_group_" + groupId;
    }

    private static void sendScrollUpdate(ServerPlayer player, int groupId, int scrollOffset) {
        AbilityScrollPayload scrollPayload = new AbilityScrollPayload(groupId, scrollOffset);
        HeroModNetworkHandler.sendToPlayer(scrollPayload, player);
    }

    public static int getPlayerScrollOffset(ServerPlayer player, int groupId) {
        String playerKey = getPlayerScrollKey(player, groupId);
        return playerScrollPositions.getOrDefault(playerKey, 0);
    }

    // Mark an ability as held by a player
    private static void startHolding(ServerPlayer player, String abilityId) {
        playerHeldAbilities.computeIfAbsent(player.getUUID(), k -> new HashSet<>()).add(abilityId);
    }

    // Mark an ability as no longer held by a player
    private static void stopHolding(ServerPlayer player, String abilityId) {
        Set<String> held = playerHeldAbilities.get(player.getUUID());
        if (held != null) {
            held.remove(abilityId);
            if (held.isEmpty()) {
                playerHeldAbilities.remove(player.getUUID());
            }
        }
    }

    // Check if a player is currently holding an ability by unique ID
    public static boolean isHolding(Player player, String abilityId) {
        Set<String> held = playerHeldAbilities.get(player.getUUID());
        return held != null && held.contains(abilityId);
    }

    // Get all abilities currently being held by a player
    public static Set<String> getAllHeldAbilities(Player player) {
        Set<String> held = playerHeldAbilities.get(player.getUUID());
        return held == null ? Collections.emptySet() : new HashSet<>(held);
    }

    // Cancel all held holdable abilities for a player
    public static void cancelAllHolds(ServerPlayer player) {
        Set<String> held = playerHeldAbilities.get(player.getUUID());
        if (held == null || held.isEmpty()) {
            return;
        }

        // Copy the set to avoid concurrent modification
        Set<String> heldCopy = new HashSet<>(held);

        for (String abilityId : heldCopy) {
            cancelHold(player, abilityId);
        }
    }

    public static void cancelHoldsForGroup(ServerPlayer player, int groupId) {
        List<AbilityConfig> configs = getAbilityConfigsForGroup(groupId);

        for (var config : configs) {
            if (isHolding(player, config.uniqueId)) {
                cancelHold(player, config.uniqueId);
            }
        }
    }

    // Cancel a specific held ability
    public static void cancelHold(ServerPlayer player, String abilityId) {
        // Check if this ability is currently being held
        if (!isHolding(player, abilityId)) {
            return; // Not being held, nothing to cancel
        }

        AbilityConfig config = ABILITY_CONFIGS.get(abilityId);
        if (config == null) {
            return;
        }

        // Get the group and index from the ability ID
        int groupId = getGroupIdFromId(abilityId);
        int abilityIndex = getAbilityIndexFromId(abilityId);

        if (groupId == -1 || abilityIndex == -1) {
            return;
        }

        // Clear any toggle lock effects
        ServerAbilityManager.clearToggleLock(player, abilityId);

        handleHoldEnd(player, groupId, abilityIndex, config);
    }

    public static boolean isAbilityUnavailable(ServerPlayer player, int groupId, int abilityIndex) {
        if (!AbilityHandler.hasAbilityGroup(player, groupId)) {
            return true;
        }

        // Check if ability is disabled
        if (isAbilityDisabled(player, groupId, abilityIndex)) {
            return true;
        }

        return false;
    }

    public static boolean isAbilityDisabled(ServerPlayer player, int groupId, int abilityIndex) {
        String abilityId = getAbilityId(groupId, abilityIndex);

        // Check code-based disable condition first
        if (isConditionDisabled(player, abilityId)) {
            return true;
        }

        // Check player-set disable list
        CompoundTag tag = player.getPersistentData();
        ListTag disabledList = tag.getList("yeetsheroes_disabled_abilities", Tag.TAG_STRING);
        for (Tag t : disabledList) {
            if (t.getAsString().equals(abilityId)) {
                return true;
            }
        }
        return false;
    }

    private static void handleAbilityActivation(ServerPlayer player, int groupId, int abilityIndex, AbilityConfig config) {
        if (isAbilityUnavailable(player, groupId, abilityIndex)) return;

        // Handle the ability using ServerAbilityManager
        var result = ServerAbilityManager.handleAbility(player, config, ServerAbilityManager.AbilityAction.ACTIVATE);

        if (result == ServerAbilityManager.AbilityResult.SUCCESS) {
            // Execute the action if ability was successfully handled
            var action = config.getActivateAction();
            if (action != null) {
                action.accept(player);
            }
        }
    }

    private static void handleHoldStart(ServerPlayer player, int groupId, int abilityIndex, AbilityConfig config) {
        if (isAbilityUnavailable(player, groupId, abilityIndex)) return;

        // Check if already holding this ability
        if (isHolding(player, config.uniqueId)) {
            return;
        }

        // Handle the ability using ServerAbilityManager
        var result = ServerAbilityManager.handleAbility(player, config, ServerAbilityManager.AbilityAction.HOLD_START);

        if (result == ServerAbilityManager.AbilityResult.SUCCESS) {
            // Mark this ability as being held
            startHolding(player, config.uniqueId);

            // Execute the action if ability was successfully handled
            var action = config.getHoldStartAction();
            if (action != null) {
                action.accept(player);
            }
        }
    }

    private static void handleHoldTick(ServerPlayer player, int groupId, int abilityIndex, AbilityConfig config) {
        if (isAbilityUnavailable(player, groupId, abilityIndex)) {
            // Cancel the hold if ability became unavailable
            stopHolding(player, config.uniqueId);

            // Clear any toggle lock effects
            ServerAbilityManager.clearToggleLock(player, config.uniqueId);

            // Also call the end handler to clean up
            ServerAbilityManager.handleAbility(player, config, ServerAbilityManager.AbilityAction.HOLD_END);
            if (config.getHoldCancelAction() != null) {
                config.getHoldCancelAction().accept(player);
            }
            if (config.getHoldCleanupAction() != null) {
                config.getHoldCleanupAction().accept(player);
            }
            return;
        }

        // Handle the ability using ServerAbilityManager
        var result = ServerAbilityManager.handleAbility(player, config, ServerAbilityManager.AbilityAction.HOLD_TICK);

        if (result == ServerAbilityManager.AbilityResult.SUCCESS || result == ServerAbilityManager.AbilityResult.HOLD_COMPLETED) {
            // Execute the action if ability was successfully handled
            var action = config.getHoldTickAction();
            if (action != null) {
                action.accept(player);
            }

            // If hold completed, remove from held abilities AND execute completion actions
            if (result == ServerAbilityManager.AbilityResult.HOLD_COMPLETED) {
                stopHolding(player, config.uniqueId);

                // Clear any toggle lock effects
                ServerAbilityManager.clearToggleLock(player, config.uniqueId);

                // Execute the finish action
                if (config.getHoldFinishAction() != null) {
                    config.getHoldFinishAction().accept(player);
                }
                if (config.getHoldEndAction() != null) {
                    config.getHoldEndAction().accept(player);
                }
                if (config.getHoldCleanupAction() != null) {
                    config.getHoldCleanupAction().accept(player);
                }
            }
        }
    }

    private static void handleHoldEnd(ServerPlayer player, int groupId, int abilityIndex, AbilityConfig config) {
        // Only process if this player was actually holding this ability
        if (!isHolding(player, config.uniqueId)) {
            return;
        }

        // Remove from held abilities
        stopHolding(player, config.uniqueId);

        // Check availability, but process anyway if ability was being held
        if (isAbilityUnavailable(player, groupId, abilityIndex)) {
            // Clear any toggle lock effects
            ServerAbilityManager.clearToggleLock(player, config.uniqueId);
            ServerAbilityManager.handleAbility(player, config, ServerAbilityManager.AbilityAction.HOLD_END);
            if (config.getHoldCancelAction() != null) {
                config.getHoldCancelAction().accept(player);
            }
            if (config.getHoldCleanupAction() != null) {
                config.getHoldCleanupAction().accept(player);
            }

            return;
        }

        // Handle the ability using ServerAbilityManager
        var result = ServerAbilityManager.handleAbility(player, config, ServerAbilityManager.AbilityAction.HOLD_END);

        if (result == ServerAbilityManager.AbilityResult.HOLD_COMPLETED ||
                result == ServerAbilityManager.AbilityResult.HOLD_CONTINUED) {
            // Execute the action if ability was successfully handled
            // For HOLD_COMPLETED, execute the finish action
            // For HOLD_CONTINUED, execute the cancel action
            if (result == ServerAbilityManager.AbilityResult.HOLD_COMPLETED) {
                if (config.getHoldFinishAction() != null) {
                    config.getHoldFinishAction().accept(player);
                }
            } else { // HOLD_CONTINUED
                if (config.getHoldCancelAction() != null) {
                    config.getHoldCancelAction().accept(player);
                }
            }

            // Always execute the hold end action if it exists
            if (config.getHoldEndAction() != null) {
                config.getHoldEndAction().accept(player);
            }

            // Always execute cleanup if it exists
            if (config.getHoldCleanupAction() != null) {
                config.getHoldCleanupAction().accept(player);
            }
        }
    }

    private static void handlePowerChange(ServerPlayer player, AbilityConfig config, int delta) {
        if (!config.isLevelable()) return;
        ServerAbilityManager.adjustAbilityLevel(player, config, delta);
    }
    private static void handleToggleLock(ServerPlayer player, int groupId, int abilityIndex, AbilityConfig config) {
        if (!config.isHoldable) {
            return;
        }

        if (isAbilityUnavailable(player, groupId, abilityIndex)) return;

        ServerAbilityManager.toggleLockByKeybind(player, config.uniqueId);
    }
    public static void handleAbilityToggleLockByClient(AbilityToggleLockPayload payload, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            AbilityConfig config = ABILITY_CONFIGS.get(payload.abilityId());
            if (config == null || !config.isHoldable) {
                return;
            }

            boolean wasLocked = ServerAbilityManager.isToggleLocked(player, config);

            ScreenLockManager.setScreenLock(player, payload.abilityId(), payload.toggled());

            boolean nowLocked = ServerAbilityManager.isToggleLocked(player, config);

            if (wasLocked && !nowLocked && isHolding(player, config.uniqueId)) {
                cancelHold(player, config.uniqueId);
            }
        });
        context.setPacketHandled(true);
    }
    public static void handleAbilityUsabilityByClient(AbilityUsabilityPayload payload, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            if (DisabledAbilityManager.getDisabledAbilities(player).contains(payload.abilityId()) == payload.enabled())
                DisabledAbilityManager.toggleAbilityDisabled(player, payload.abilityId());
        });
        context.setPacketHandled(true);
    }

    // Get abilities for a specific group
    public static List<AbilityConfig> getAbilityConfigsForGroup(int groupId) {
        return ABILITY_CONFIGS.entrySet().stream()
                .filter(entry -> {
                    String abilityId = entry.getKey();
                    return abilityId.startsWith("group_" + groupId + "_");
                })
                .sorted((e1, e2) -> {
                    // Extract ability index from the ID for sorting
                    String id1 = e1.getKey();
                    String id2 = e2.getKey();
                    int index1 = getAbilityIndexFromId(id1);
                    int index2 = getAbilityIndexFromId(id2);
                    return Integer.compare(index1, index2);
                })
                .map(Map.Entry::getValue)
                .toList();
    }

    // Get all abilities in a group whose disable condition does not apply to the player
    public static List<AbilityConfig> getEnabledConditionAbilitiesForGroup(Player player, int groupId) {
        List<AbilityConfig> visible = new ArrayList<>();

        for (AbilityConfig config : getAbilityConfigsForGroup(groupId)) {
            if (config.getDisableCondition().test(player)) continue;

            visible.add(config);
        }

        return visible;
    }
    private static List<AbilityConfig> getEnabledAbilitiesForPlayer(ServerPlayer player, int groupId) {
        List<AbilityConfig> allAbilities = getAbilityConfigsForGroup(groupId);
        List<AbilityConfig> enabledAbilities = new ArrayList<>();

        for (int i = 0; i < allAbilities.size(); i++) {
            // Check if ability is enabled
            if (!isAbilityDisabled(player, groupId, i)) {
                enabledAbilities.add(allAbilities.get(i));
            }
        }

        return enabledAbilities;
    }

    public static boolean isConditionDisabled(Player player, String abilityId) {
        ServerAbilityManager.AbilityConfig config = ABILITY_CONFIGS.get(abilityId);
        if (config == null) return false;

        return config.getDisableCondition().test(player);
    }

    // Register multiple abilities for a group
    public static void registerAbilityGroup(int groupId, ServerAbilityManager.AbilityConfig... abilities) {
        for (int i = 0; i < abilities.length; i++) {
            String abilityId = "group_" + groupId + "_ability_" + i;
            ABILITY_CONFIGS.put(abilityId, abilities[i]);
        }
    }

    // Generate ability ID from group and index
    public static String getAbilityId(int groupId, int abilityIndex) {
        return "group_" + groupId + "_ability_" + abilityIndex;
    }

    // Extract ability index from ability ID
    private static int getAbilityIndexFromId(String abilityId) {
        // Format: "group_X_ability_Y"
        String[] parts = abilityId.split("_");
        if (parts.length >= 4) {
            return Integer.parseInt(parts[3]);
        }
        return -1;
    }

    private static int getGroupIdFromId(String abilityId) {
        // Format: "group_X_ability_Y"
        String[] parts = abilityId.split("_");
        if (parts.length >= 4) {
            return Integer.parseInt(parts[1]);
        }
        return -1;
    }

    // Get an ability configuration by its ID
    public static ServerAbilityManager.AbilityConfig getAbilityConfig(String abilityId) {
        return ABILITY_CONFIGS.get(abilityId);
    }

    private static int adjustScrollOffsetForEnabledAbilities(ServerPlayer player, int groupId, int originalOffset) {
        List<AbilityConfig> allAbilities = getAbilityConfigsForGroup(groupId);
        List<AbilityConfig> enabledAbilities = getEnabledAbilitiesForPlayer(player, groupId);

        if (enabledAbilities.size() != allAbilities.size() && originalOffset != 0) {
            // Map from full list offset to filtered list offset
            int enabledCount = 0;
            for (int position = 0; enabledCount < originalOffset && position < allAbilities.size(); position++) {
                if (!isAbilityDisabled(player, groupId, position)) {
                    enabledCount++;
                }
            }
            return enabledCount;
        }

        return originalOffset;
    }
}
