/*
 * Tracks per-player ability state on the server, keyed by player UUID and then ability id:
 * cooldown end times, hold start times, hold time banked from interrupted holds, the timestamp
 * decay is measured from, ability levels, and two sets of toggle locks. handleAbility routes an
 * ACTIVATE, HOLD_START, HOLD_TICK or HOLD_END request to a handler, which checks the AbilityConfig
 * against the stored timestamps and returns an AbilityResult. Nothing here invokes the config's
 * action callbacks; the caller is left to run them based on the result. tickDecay is called
 * repeatedly per player and drains banked hold time while the ability is not held. Most state
 * changes end with sendAbilitySync, which turns absolute timestamps into remaining or elapsed
 * milliseconds and sends one snapshot payload to that player.
 */
package me.lanvanex.yeetsheroes.network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import me.lanvanex.yeetsheroes.network.packets.AbilitySyncPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerAbilityManager {

    /**
     * Absolute wall-clock end times in milliseconds. Entries are not removed when they expire, so
     * readers compare against the current time instead of checking whether a key is present.
     */
    private static final Map<UUID, Map<String, Long>> playerCooldowns = new ConcurrentHashMap<>();
    /**
     * Start time in milliseconds of the hold in progress; the presence of a key is exactly what
     * isHolding reports.
     */
    private static final Map<UUID, Map<String, Long>> playerHoldStates = new ConcurrentHashMap<>();
    /**
     * Milliseconds banked from earlier holds released before completion when continueHold is set.
     * The bank shrinks through decay and is cleared on completion or when a cooldown starts.
     */
    private static final Map<UUID, Map<String, Long>> playerAccumulatedHold = new ConcurrentHashMap<>();
    /**
     * Baseline time for decay. It is set on hold start and on a continued release, then moved
     * forward by each decay step so the same interval is never charged twice.
     */
    private static final Map<UUID, Map<String, Long>> playerLastHoldUpdate = new ConcurrentHashMap<>();
    /**
     * Only adjusted levels are stored; a missing entry reads as level 1 for levelable abilities.
     */
    private static final Map<UUID, Map<String, Integer>> playerAbilityLevels = new ConcurrentHashMap<>();
    /**
     * Locks flipped by keybind, kept in concurrent sets created on first toggle.
     */
    private static final Map<UUID, Set<String>> playerToggleLocks = new ConcurrentHashMap<>();
    /**
     * Locks pushed in wholesale through setScreenLocksForPlayer. Each value is a plain HashSet
     * that is replaced as a whole; nothing here toggles individual entries.
     */
    private static final Map<UUID, Set<String>> playerScreenToggleLocks = new ConcurrentHashMap<>();

    /**
     * Fixed description of one ability, plus callbacks and a level cap set through the fluent
     * methods. cooldown and holdLength are in seconds; a cooldown of zero or less means no
     * cooldown, and a holdLength of exactly -1 means a hold completes on release at any duration.
     * holdDecay is the number of banked milliseconds removed per elapsed millisecond while not
     * holding.
     */
    public static class AbilityConfig {
        public final String uniqueId;
        public final String name;
        public final ItemStack icon;
        public final double cooldown;
        public final boolean isHoldable;
        public final double holdLength;
        public final boolean continueHold;
        public final double holdDecay;

        private int maxLevel = 0;
        private Consumer<ServerPlayer> activateAction;
        private Consumer<ServerPlayer> holdStartAction;
        private Consumer<ServerPlayer> holdTickAction;
        private Consumer<ServerPlayer> holdEndAction;
        private Consumer<ServerPlayer> holdCleanupAction;
        private Consumer<ServerPlayer> holdFinishAction;
        private Consumer<ServerPlayer> holdCancelAction;

        /**
         * Defaults to never disabled, so a config built without disableWhen can be evaluated
         * without a null check.
         */
        private Predicate<Player> disableCondition = entity -> false;

        public AbilityConfig(String uniqueId, String name, ItemStack icon,
                             double cooldown, boolean isHoldable, double holdLength, boolean continueHold, double holdDecay) {
            this.uniqueId = uniqueId;
            this.name = name;
            this.icon = icon;
            this.cooldown = cooldown;
            this.isHoldable = isHoldable;
            this.holdLength = holdLength;
            this.continueHold = continueHold;
            this.holdDecay = holdDecay;
        }

        // Convenience constructors
        public AbilityConfig(String uniqueId, String name, ItemStack icon) {
            // The shorter constructors fill missing values with a -1 cooldown (none),
            // non-holdable, a -1 hold length (no threshold), no continue, and 0.66 decay. For
            // example, a decay of 0.66 drains a 1000 ms bank in about 1515 ms.
            this(uniqueId, name, icon, -1, false, -1, false, 0.66);
        }

        public AbilityConfig(String uniqueId, String name, ItemStack icon, double cooldown) {
            this(uniqueId, name, icon, cooldown, false, -1, false, 0.66);
        }

        public AbilityConfig(String uniqueId, String name, ItemStack icon, double cooldown, boolean isHoldable) {
            this(uniqueId, name, icon, cooldown, isHoldable, -1, false, 0.66);
        }

        public AbilityConfig(String uniqueId, String name, ItemStack icon, double cooldown, boolean isHoldable, double holdLength) {
            this(uniqueId, name, icon, cooldown, isHoldable, holdLength, false, 0.66);
        }

        public AbilityConfig(String uniqueId, String name, ItemStack icon, double cooldown, boolean isHoldable, double holdLength, boolean continueHold) {
            this(uniqueId, name, icon, cooldown, isHoldable, holdLength, continueHold, 0.66);
        }

        // Fluent setters for actions
        public AbilityConfig withActivateAction(Consumer<ServerPlayer> action) {
            this.activateAction = action;
            return this;
        }

        public AbilityConfig withHoldStartAction(Consumer<ServerPlayer> action) {
            this.holdStartAction = action;
            return this;
        }

        public AbilityConfig withHoldTickAction(Consumer<ServerPlayer> action) {
            this.holdTickAction = action;
            return this;
        }

        public AbilityConfig withHoldEndAction(Consumer<ServerPlayer> action) {
            this.holdEndAction = action;
            return this;
        }

        public AbilityConfig withHoldCleanupAction(Consumer<ServerPlayer> action) {
            this.holdCleanupAction = action;
            return this;
        }

        public AbilityConfig withHoldFinishAction(Consumer<ServerPlayer> action) {
            this.holdFinishAction = action;
            return this;
        }

        public AbilityConfig withHoldCancelAction(Consumer<ServerPlayer> action) {
            this.holdCancelAction = action;
            return this;
        }

        // Fluent setter for disable condition
        public AbilityConfig disableWhen(Predicate<Player> condition) {
            this.disableCondition = condition;
            return this;
        }

        public AbilityConfig withMaxLevel(int maxLevel) {
            // Negative caps become 0, which makes the ability non-levelable, so getAbilityLevel
            // then returns 0.
            this.maxLevel = Math.max(0, maxLevel);
            return this;
        }

        public int getMaxLevel() {
            return maxLevel;
        }

        public boolean isLevelable() {
            // Levels exist only when a positive cap is set; the level methods return 0 otherwise.
            return maxLevel > 0;
        }

        // Getters
        public Consumer<ServerPlayer> getActivateAction() { return activateAction; }
        public Consumer<ServerPlayer> getHoldStartAction() { return holdStartAction; }
        public Consumer<ServerPlayer> getHoldTickAction() { return holdTickAction; }
        public Consumer<ServerPlayer> getHoldEndAction() { return holdEndAction; }
        public Consumer<ServerPlayer> getHoldCleanupAction() { return holdCleanupAction; }
        public Consumer<ServerPlayer> getHoldFinishAction() { return holdFinishAction; }
        public Consumer<ServerPlayer> getHoldCancelAction() { return holdCancelAction; }
        public Predicate<Player> getDisableCondition() { return disableCondition; }
    }

    // Enum for ability actions
    public enum AbilityAction {
        ACTIVATE,
        HOLD_START,
        HOLD_END,
        HOLD_TICK
    }

    // Enum for ability result
    public enum AbilityResult {
        SUCCESS,
        FAILED,
        ON_COOLDOWN,
        HOLD_COMPLETED,
        HOLD_CONTINUED
    }

    /**
     * Each handler both validates and mutates state, so a duplicated request has effects. A
     * repeated HOLD_START resets the hold start time, and a repeated ACTIVATE inside a cooldown
     * returns ON_COOLDOWN.
     */
    public static AbilityResult handleAbility(ServerPlayer player, AbilityConfig config, AbilityAction action) {
        return switch (action) {
            case ACTIVATE -> handleAbilityActivation(player, config);
            case HOLD_START -> handleHoldStart(player, config);
            case HOLD_END -> handleHoldEnd(player, config);
            case HOLD_TICK -> handleHoldTick(player, config);
            default -> AbilityResult.FAILED;
        };
    }

    /**
     * Only gates on cooldown. On success a positive cooldown is started, so a second activation
     * inside that window returns ON_COOLDOWN; abilities with no cooldown always succeed.
     */
    private static AbilityResult handleAbilityActivation(Player player, AbilityConfig config) {
        if (isOnCooldown(player, config.uniqueId, config.cooldown)) {
            return AbilityResult.ON_COOLDOWN;
        }

        if (config.cooldown > 0) {
            startCooldown(player, config.uniqueId, config.cooldown);
        }

        return AbilityResult.SUCCESS;
    }

    /**
     * Builds a snapshot of relative times so the client does not depend on the server clock:
     * cooldowns become remaining milliseconds and holds become elapsed milliseconds. Expired
     * cooldowns are left out rather than sent as zero.
     */
    public static void sendAbilitySync(ServerPlayer player) {
        Map<String, Long> cooldownMap = new HashMap<>();
        Map<String, Long> holdMap = new HashMap<>();

        UUID playerId = player.getUUID();
        long now = System.currentTimeMillis();

        Map<String, Long> cooldowns = playerCooldowns.get(playerId);
        if (cooldowns != null) {
            cooldowns.forEach((id, endTime) -> {
                long remainingMs = endTime - now;
                if (remainingMs > 0) {
                    cooldownMap.put(id, remainingMs);
                }
            });
        }

        Map<String, Long> accumulated = playerAccumulatedHold.get(playerId);
        Map<String, Long> holdStates = playerHoldStates.get(playerId);

        // A banked hold is reported as the bank plus the live hold's elapsed time. For example,
        // 1200 ms banked and a hold started 800 ms ago sends 2000.
        if (accumulated != null) {
            accumulated.forEach((id, amount) -> {
                if (amount > 0) {
                    long current = 0L;
                    if (holdStates != null) {
                        Long startTime = holdStates.get(id);
                        if (startTime != null) {
                            current = now - startTime;
                        }
                    }
                    holdMap.put(id, amount + current);
                }
            });
        }

        // Live holds with no bank are added afterwards; containsKey skips those already combined
        // above, so the live time is not counted twice.
        if (holdStates != null) {
            holdStates.forEach((id, startTime) -> {
                if (!holdMap.containsKey(id)) {
                    long current = now - startTime;
                    if (current > 0) {
                        holdMap.put(id, current);
                    }
                }
            });
        }

        Map<String, Integer> levelMap = new HashMap<>();
        Map<String, Integer> levels = playerAbilityLevels.get(playerId);
        if (levels != null) {
            levelMap.putAll(levels);
        }

        // The first set merges keybind and screen locks, and the second carries screen locks
        // alone, so the client can tell the two sources apart.
        Set<String> toggleLockedAbilities = getToggleLockedAbilities(player);
        Set<String> screenToggleLockedAbilities = getScreenToggleLockedAbilities(player);
        HeroModNetworkHandler.sendToPlayer(new AbilitySyncPayload(cooldownMap, holdMap, levelMap, toggleLockedAbilities, screenToggleLockedAbilities), player);
    }

    /**
     * An active cooldown blocks a hold from starting, but starting a hold does not begin a
     * cooldown; the cooldown starts only when the hold ends.
     */
    private static AbilityResult handleHoldStart(Player player, AbilityConfig config) {
        if (!config.isHoldable) {
            return AbilityResult.FAILED;
        }

        if (isOnCooldown(player, config.uniqueId, config.cooldown)) {
            return AbilityResult.ON_COOLDOWN;
        }

        startHold(player, config.uniqueId);
        return AbilityResult.SUCCESS;
    }

    private static AbilityResult handleHoldEnd(Player player, AbilityConfig config) {
        if (!config.isHoldable || !isHolding(player, config.uniqueId)) {
            return AbilityResult.FAILED;
        }

        UUID playerId = player.getUUID();
        Map<String, Long> holdStates = playerHoldStates.get(playerId);
        if (holdStates == null) {
            return AbilityResult.FAILED;
        }

        Long startTime = holdStates.get(config.uniqueId);
        if (startTime == null) {
            return AbilityResult.FAILED;
        }

        // Progress is this hold's elapsed time plus any bank. For example, a holdLength of 3.0
        // needs 3000 ms, so 1200 banked plus 1000 held gives 2200, which is not yet complete.
        long currentHoldDuration = System.currentTimeMillis() - startTime;
        long totalAccumulated = getAccumulatedHoldTime(player, config.uniqueId);
        long totalHoldTime = totalAccumulated + currentHoldDuration;

        boolean holdCompleted = config.holdLength == -1.0 || totalHoldTime >= config.holdLength * 1000;

        // Only an incomplete hold on a continueHold ability banks its time. Its live state is
        // removed so isHolding turns false, and decay measures from the refreshed baseline.
        if (!holdCompleted && config.continueHold) {
            // Continue hold - accumulate time
            addToAccumulatedHold(player, config.uniqueId, currentHoldDuration);
            // Remove current hold state but keep accumulated time
            holdStates.remove(config.uniqueId);
            // Update last hold time for decay calculation
            updateLastHoldTime(player, config.uniqueId);
            return AbilityResult.HOLD_CONTINUED;
        } else {
            // Complete hold or cancel hold
            holdStates.remove(config.uniqueId);
            // An early release without continueHold also lands here, so it is reported as
            // HOLD_COMPLETED and starts the cooldown just like a full hold. The bank is discarded
            // either way.
            clearAccumulatedHold(player, config.uniqueId);

            // Start cooldown on completion
            if (config.cooldown > 0) {
                // startCooldown also clears the hold state and the bank and then syncs. Without a
                // positive cooldown, the two calls above are the only cleanup.
                startCooldown(player, config.uniqueId, config.cooldown);
            }

            return AbilityResult.HOLD_COMPLETED;
        }
    }

    /**
     * Called repeatedly while the key is held. It does no per-tick work of its own and only
     * detects when the threshold is reached, handing off to handleHoldEnd.
     */
    private static AbilityResult handleHoldTick(Player player, AbilityConfig config) {
        if (!config.isHoldable || !isHolding(player, config.uniqueId)) {
            return AbilityResult.FAILED;
        }

        UUID playerId = player.getUUID();
        Map<String, Long> holdStates = playerHoldStates.get(playerId);
        if (holdStates == null) {
            return AbilityResult.FAILED;
        }

        Long startTime = holdStates.get(config.uniqueId);
        if (startTime == null) {
            return AbilityResult.FAILED;
        }

        long currentHoldDuration = System.currentTimeMillis() - startTime;
        long totalAccumulated = getAccumulatedHoldTime(player, config.uniqueId);
        long totalHoldTime = totalAccumulated + currentHoldDuration;

        // Check if hold has reached completion threshold
        if (config.holdLength != -1.0 && totalHoldTime >= config.holdLength * 1000) {
            // Auto-complete the hold
            return handleHoldEnd(player, config);
        }

        // SUCCESS here means the player is still holding and below the threshold. A hold with
        // holdLength -1 always stays here because it never auto-completes.
        return AbilityResult.SUCCESS;
    }

    /**
     * Decays only a banked, idle hold. A zero decay rate, a live hold, or a missing or
     * non-positive bank each return FAILED without changing anything.
     */
    private static AbilityResult handleHoldDecayTick(ServerPlayer player, AbilityConfig config) {
        if (!config.isHoldable || config.holdDecay == 0 || isHolding(player, config.uniqueId)) {
            return AbilityResult.FAILED;
        }

        UUID playerId = player.getUUID();
        Map<String, Long> accumulated = playerAccumulatedHold.get(playerId);
        Map<String, Long> lastUpdate = playerLastHoldUpdate.get(playerId);

        if (accumulated == null || lastUpdate == null) {
            return AbilityResult.FAILED;
        }

        Long accumulatedTime = accumulated.get(config.uniqueId);
        Long lastUpdateTime = lastUpdate.get(config.uniqueId);

        if (accumulatedTime == null || lastUpdateTime == null || accumulatedTime <= 0) {
            return AbilityResult.FAILED;
        }

        long now = System.currentTimeMillis();
        // Decay is proportional to wall time since the last step, not to the number of calls. For
        // example, 500 ms at rate 0.66 removes 330 ms, leaving a 1000 ms bank at 670.
        long delta = now - lastUpdateTime;

        long decayAmount = (long) (delta * config.holdDecay);
        long newAccumulated = Math.max(0, accumulatedTime - decayAmount);

        // When the bank reaches zero, both entries are dropped so later ticks skip this ability
        // and sync reports no hold for it.
        if (newAccumulated <= 0) {
            accumulated.remove(config.uniqueId);
            lastUpdate.remove(config.uniqueId);
        } else {
            accumulated.put(config.uniqueId, newAccumulated);
            lastUpdate.put(config.uniqueId, now);
        }

        // Syncs after every successful step, so a draining bank sends one payload per call.
        sendAbilitySync(player);

        return AbilityResult.SUCCESS;
    }

    /**
     * Applies a decay step to each banked hold of the player, looking up each config in
     * AbilityPacketHandler.ABILITY_CONFIGS by ability id.
     */
    public static void tickDecay(ServerPlayer player) {
        Map<String, Long> accumulated = playerAccumulatedHold.get(player.getUUID());
        if (accumulated == null) {
            return;
        }

        // Iterates over a copied array of keys, because a decay step can remove the entry being
        // visited.
        for (String abilityId : accumulated.keySet().toArray(new String[0])) {
            AbilityConfig config = AbilityPacketHandler.ABILITY_CONFIGS.get(abilityId);

            handleHoldDecayTick(player, config);
        }
    }

    private static void addToAccumulatedHold(Player player, String abilityId, long duration) {
        UUID playerId = player.getUUID();
        // merge adds to an existing bank or creates it, so repeated continued releases sum. For
        // example, 1200 then 900 banks 2100.
        playerAccumulatedHold.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .merge(abilityId, duration, Long::sum);

        if (player instanceof ServerPlayer serverPlayer) {
            sendAbilitySync(serverPlayer);
        }
    }

    /**
     * Clears the bank and the decay baseline together so no stale baseline is left for decay, then
     * syncs when the player is a ServerPlayer.
     */
    private static void clearAccumulatedHold(Player player, String abilityId) {
        UUID playerId = player.getUUID();
        Map<String, Long> accumulated = playerAccumulatedHold.get(playerId);
        if (accumulated != null) {
            accumulated.remove(abilityId);
        }

        Map<String, Long> lastUpdate = playerLastHoldUpdate.get(playerId);
        if (lastUpdate != null) {
            lastUpdate.remove(abilityId);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            sendAbilitySync(serverPlayer);
        }
    }

    private static void updateLastHoldTime(Player player, String abilityId) {
        UUID playerId = player.getUUID();
        playerLastHoldUpdate.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .put(abilityId, System.currentTimeMillis());
    }

    /**
     * A non-positive cooldown is never active, whatever is stored. Otherwise the ability is active
     * while its stored end time still lies in the future.
     */
    public static boolean isOnCooldown(Player player, String abilityId, double cooldownSeconds) {
        if (cooldownSeconds <= 0) {
            return false;
        }

        UUID playerId = player.getUUID();
        Map<String, Long> cooldowns = playerCooldowns.get(playerId);
        if (cooldowns == null) {
            return false;
        }

        Long endTime = cooldowns.get(abilityId);
        return endTime != null && System.currentTimeMillis() < endTime;
    }

    /**
     * Starting a cooldown also ends any live hold of this ability and discards its bank, so the
     * ability cannot keep charging during its cooldown.
     */
    public static void startCooldown(Player player, String abilityId, double cooldownSeconds) {
        if (cooldownSeconds <= 0) {
            return;
        }

        UUID playerId = player.getUUID();

        if (isHolding(player, abilityId)) {
            Map<String, Long> holdStates = playerHoldStates.get(playerId);
            if (holdStates != null) {
                holdStates.remove(abilityId);
            }
        }

        // Clear any accumulated hold time when cooldown starts
        clearAccumulatedHold(player, abilityId);

        // Stores an absolute end time; for example, 2.5 seconds becomes now plus 2500 ms. A later
        // call overwrites the end time rather than extending it.
        playerCooldowns.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .put(abilityId, System.currentTimeMillis() + (long)(cooldownSeconds * 1000));

        // clearAccumulatedHold above has already synced, so a ServerPlayer receives two payloads;
        // only the second carries the new cooldown.
        if (player instanceof ServerPlayer serverPlayer) {
            sendAbilitySync(serverPlayer);
        }
    }

    /**
     * Returns milliseconds, clamped at 0 once the end time passes. Unlike isOnCooldown, it does
     * not consult the config's cooldown.
     */
    public static long getRemainingCooldown(Player player, String abilityId) {
        UUID playerId = player.getUUID();
        Map<String, Long> cooldowns = playerCooldowns.get(playerId);
        if (cooldowns == null) {
            return 0;
        }

        Long endTime = cooldowns.get(abilityId);
        if (endTime == null) {
            return 0;
        }

        return Math.max(0, endTime - System.currentTimeMillis());
    }

    /**
     * Overwrites any existing start time, so a repeated start restarts the live part of the hold.
     * It also resets the decay baseline.
     */
    public static void startHold(Player player, String abilityId) {
        UUID playerId = player.getUUID();
        playerHoldStates.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .put(abilityId, System.currentTimeMillis());

        updateLastHoldTime(player, abilityId);
    }

    public static boolean isHolding(Player player, String abilityId) {
        UUID playerId = player.getUUID();
        Map<String, Long> holdStates = playerHoldStates.get(playerId);
        return holdStates != null && holdStates.containsKey(abilityId);
    }

    public static long getAccumulatedHoldTime(Player player, String abilityId) {
        UUID playerId = player.getUUID();
        Map<String, Long> accumulated = playerAccumulatedHold.get(playerId);
        if (accumulated == null) {
            return 0;
        }
        Long accTime = accumulated.get(abilityId);
        return accTime != null ? accTime : 0;
    }

    /**
     * Non-levelable abilities report 0; levelable ones read 1 until adjusted.
     */
    public static int getAbilityLevel(Player player, AbilityConfig config) {
        if (!config.isLevelable()) {
            return 0;
        }

        Map<String, Integer> levels = playerAbilityLevels.get(player.getUUID());
        if (levels == null) {
            return 1;
        }

        return levels.getOrDefault(config.uniqueId, 1);
    }

    public static int adjustAbilityLevel(ServerPlayer player, AbilityConfig config, int delta) {
        if (!config.isLevelable()) {
            return 0;
        }

        Map<String, Integer> levels = playerAbilityLevels.computeIfAbsent(player.getUUID(), k -> new ConcurrentHashMap<>());
        int current = levels.getOrDefault(config.uniqueId, 1);
        // The level is clamped to 1..maxLevel. For example, with maxLevel 3, level 1 plus 5 gives
        // 3, and level 2 minus 4 gives 1.
        int next = Math.max(1, Math.min(config.getMaxLevel(), current + delta));
        levels.put(config.uniqueId, next);
        sendAbilitySync(player);
        return next;
    }

    public static boolean isToggleLockedByKeybind(Player player, String abilityId) {
        Set<String> locks = playerToggleLocks.get(player.getUUID());
        return locks != null && locks.contains(abilityId);
    }

    /**
     * Flips the keybind lock and returns the new state. remove returning true means the ability
     * was locked, so it is now unlocked.
     */
    public static boolean toggleLockByKeybind(ServerPlayer player, String abilityId) {
        Set<String> locks = playerToggleLocks.computeIfAbsent(player.getUUID(), k -> ConcurrentHashMap.newKeySet());
        boolean newState;
        if (locks.remove(abilityId)) {
            newState = false;
        } else {
            locks.add(abilityId);
            newState = true;
        }
        sendAbilitySync(player);
        return newState;
    }

    public static boolean isToggleLockedByAbilityScreen(Player player, String abilityId) {
        Set<String> locks = playerScreenToggleLocks.get(player.getUUID());
        return locks != null && locks.contains(abilityId);
    }

    /**
     * Screen locks are checked first, but either source alone locks the ability.
     */
    public static boolean isToggleLocked(Player player, AbilityConfig config) {
        if (isToggleLockedByAbilityScreen(player, config.uniqueId)) {
            return true;
        }

        return isToggleLockedByKeybind(player, config.uniqueId);
    }

    /**
     * Syncs only when the player has a keybind lock set at all, even if the id was not in it.
     */
    public static void clearToggleLock(ServerPlayer player, String abilityId) {
        Set<String> locks = playerToggleLocks.get(player.getUUID());
        if (locks != null) {
            locks.remove(abilityId);
            sendAbilitySync(player);
        }
    }

    /**
     * Unlike the keybind version, this sends no sync, so the client sees the change only on a
     * later sync.
     */
    public static void clearScreenToggleLock(Player player, String abilityId) {
        Set<String> locks = playerScreenToggleLocks.get(player.getUUID());
        if (locks != null) {
            locks.remove(abilityId);
        }
    }

    /**
     * Returns a new set on each call, so the payload and callers cannot alter the stored locks
     * through it.
     */
    public static Set<String> getToggleLockedAbilities(Player player) {
        Set<String> result = new HashSet<>();
        Set<String> keybindLocks = playerToggleLocks.get(player.getUUID());
        if (keybindLocks != null) {
            result.addAll(keybindLocks);
        }
        Set<String> screenLocks = playerScreenToggleLocks.get(player.getUUID());
        if (screenLocks != null) {
            result.addAll(screenLocks);
        }
        return result;
    }

    public static Set<String> getScreenToggleLockedAbilities(Player player) {
        Set<String> screenLocks = playerScreenToggleLocks.get(player.getUUID());
        return (screenLocks != null ? new HashSet<>(screenLocks) : new HashSet<>());
    }

    /**
     * Replaces the player's screen locks with a copy of the given set; no sync is sent here.
     */
    public static void setScreenLocksForPlayer(UUID playerId, Set<String> locks) {
        playerScreenToggleLocks.put(playerId, new HashSet<>(locks));
    }

    /**
     * Drops all screen locks for the player, so isToggleLockedByAbilityScreen then returns false
     * for every id.
     */
    public static void clearScreenLockCache(UUID playerId) {
        playerScreenToggleLocks.remove(playerId);
    }
}
