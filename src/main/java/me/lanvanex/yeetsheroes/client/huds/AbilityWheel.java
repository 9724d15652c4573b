/*
 * Keeps the client-side ability HUD: a vertical column of up to five ability slots near the right
 * edge of the screen, showing one group at a time. Each client tick, onClientTick reads the
 * ability, lock, power and scroll keybinds and turns key edges into AbilityPayload messages for
 * the server. It also mirrors the expected result locally, and the update* handlers then overwrite
 * that local prediction with server sync packets. Nearly all state is static and shared:
 * AbilityWheel instances carry only per-ability configuration, and their cooldown, hold and lock
 * state is looked up by uniqueId in the static maps. Group membership changes go through
 * enableAbilityGroup, refreshGroup and clearAbilityGroup, and both render events draw the column
 * from this same state, adding ability names only while the chat screen is open.
 */
package me.lanvanex.yeetsheroes.client.huds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import me.lanvanex.yeetsheroes.client.Keybinds;
import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityScrollPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilitySyncPayload;
import me.lanvanex.yeetsheroes.network.packets.ActiveAbilitySyncPayload;
import me.lanvanex.yeetsheroes.network.packets.DisabledAbilitiesSyncPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AbilityWheel {

    /**
     * Texture locations for the slot frame, the side extension that holds the meter, the meter
     * fill, the scroll arrows and the two lockbox states; each is drawn with blit using the sizes
     * declared further down.
     */
    private static final ResourceLocation ABILITY_BOX = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/empty_box.png");
    private static final ResourceLocation ABILITY_BOX_EXTENSION = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/empty_box_extension.png");
    private static final ResourceLocation COOLDOWN_METER = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/cooldown_meter.png");
    private static final ResourceLocation ARROW_UP = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/up_button.png");
    private static final ResourceLocation ARROW_DOWN = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/down_button.png");
    private static final ResourceLocation LOCKBOX_LOCKED = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/lockbox_locked.png");
    private static final ResourceLocation LOCKBOX_UNLOCKED = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/lockbox_unlocked.png");

    /**
     * Runs once per client tick, in the END phase only. The order matters: groups are refreshed
     * first so getAbilityAtIndex sees the current ability list, the lock key edge is computed
     * before the ability loop that tests it, and scroll animation cleanup comes last.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only process at the end of the tick phase
        if (event.phase != TickEvent.Phase.END) return;

        // Refresh enabled abilities for all active groups
        for (int group : clientActiveAbilities) {
            // refreshGroup returns early while the enabled-id set still matches
            // lastEnabledAbilityIds, so calling it every tick only rebuilds when the server list
            // or a local disable condition actually changed.
            refreshGroup(group);
        }

        // Handle lock pushes
        boolean isLockDown = Keybinds.ABILITY_KEYS[Keybinds.LOCK_ABILITY_HOLD].isDown();
        // Edge detection: keyHeldState stores last tick's isDown, so a press is seen exactly once,
        // as a false-to-true change. The lock key shares this map with the ability keys, using its
        // own keybind index as the key.
        boolean wasLockDown = keyHeldState.getOrDefault(Keybinds.LOCK_ABILITY_HOLD, false);
        boolean lockJustPressed = !wasLockDown && isLockDown;
        keyHeldState.put(Keybinds.LOCK_ABILITY_HOLD, isLockDown);

        // Handle ability button presses, holds, and releases
        for (int i = Keybinds.ABILITY_1; i <= Keybinds.ABILITY_5; i++) {
            // Slot i maps to an ability through the current scroll offset, so the same key fires a
            // different ability after scrolling.
            AbilityWheel ability = getAbilityAtIndex(i);
            if (ability == null) continue;

            boolean isDown = Keybinds.ABILITY_KEYS[i].isDown();
            boolean wasDown = keyHeldState.getOrDefault(i, false);
            boolean justPressed = !wasDown && isDown;
            boolean justReleased = wasDown && !isDown;
            keyHeldState.put(i, isDown);

            // Screen locks come only from the server, while keybind locks also include the
            // client's own pending prediction, so a lock just requested already counts as locked
            // before the server confirms it.
            boolean screenLocked = ability.isScreenToggleLocked();
            boolean keybindLocked = ability.isKeybindToggleLocked();
            boolean isHeld = activeHeldAbilities.containsKey(ability.uniqueId);

            // On a press, a non-holdable ability fires once and starts a predicted cooldown, so a
            // second press during that cooldown sends nothing. A holdable ability that is already
            // held and locked is not stopped by the press; the stop is queued in
            // pendingStopOnRelease and carried out on the following release.
            if (justPressed) {
                if (!ability.isHoldable) {
                    if (!ability.isOnCooldown()) {
                        HeroModNetworkHandler.sendToServer(new AbilityPayload(
                                ability.groupId, ability.abilityIndex, AbilityPayload.ActionType.ACTIVATE, System.currentTimeMillis()));
                        ability.startClientCooldown();
                    }
                } else {
                    if ((screenLocked || keybindLocked) && isHeld) {
                        // Locked - queue stop on next release
                        pendingStopOnRelease.put(ability.uniqueId, true);
                    } else if (!isHeld) {
                        // Not locked - start holding
                        if (isLockDown && !keybindLocked && !screenLocked
                                && !pendingLockChanges.contains(ability.uniqueId)) {
                            // Holding the lock key while pressing an unlocked ability starts it
                            // already toggle-locked. The pendingLockChanges check keeps a second
                            // TOGGLE_LOCK from being sent while an earlier one is still
                            // unconfirmed.
                            sendToggleLock(ability);
                            predictLockChange(ability.uniqueId, true);
                        }

                        // The server is told first, then the ability is recorded as held so
                        // HOLD_TICK packets start in this same tick, and onHoldStartClient stamps
                        // the local start time used by the meter.
                        sendHoldStart(ability);
                        activeHeldAbilities.put(ability.uniqueId, ability);
                        ability.onHoldStartClient();
                    }
                }
            } else if (justReleased) {
                // Three release outcomes for a held ability. If a press while locked queued a
                // stop, the hold ends, after toggling off a keybind lock. If the ability is not
                // locked at all, the hold ends normally. If it is locked with nothing queued, the
                // hold keeps running, which is how a locked ability stays active after its key is
                // let go.
                if (ability.isHoldable && isHeld) {
                    if (pendingStopOnRelease.remove(ability.uniqueId) != null) {
                        //  Only send unlock if keybind-locked (toggle-locked)
                        if (keybindLocked) {
                            // Screen locks are left untouched here; only a keybind lock is toggled
                            // back off.
                            sendToggleLock(ability);
                            predictLockChange(ability.uniqueId, false);
                        }
                        sendHoldEnd(ability);
                        activeHeldAbilities.remove(ability.uniqueId);
                        ability.onHoldEndClient();
                    } else if (!screenLocked && !keybindLocked) {
                        sendHoldEnd(ability);
                        activeHeldAbilities.remove(ability.uniqueId);
                        ability.onHoldEndClient();
                    }
                }
            } else if (isDown && lockJustPressed && ability.isHoldable) {
                // Lock button push
                if (!screenLocked && !pendingLockChanges.contains(ability.uniqueId)) {
                    // Pressing the lock key while an ability key is already down flips that
                    // ability's keybind lock, and the predicted state is the opposite of the
                    // current one. Screen-locked abilities are skipped.
                    sendToggleLock(ability);
                    predictLockChange(ability.uniqueId, !keybindLocked);
                }
            }
        }

        // Handle power level changes for abilities that support them
        boolean powerUpConsumed = false;
        boolean powerDownConsumed = false;
        // Power changes go to the first ability, in slot order, that has power levels and whose
        // key is held. The two flags stop a single power-up or power-down click from being applied
        // to two abilities in the same tick.
        for (int i = Keybinds.ABILITY_1; i <= Keybinds.ABILITY_5; i++) {
            AbilityWheel ability = getAbilityAtIndex(i);
            if (ability != null && ability.hasPowerLevels() && Keybinds.ABILITY_KEYS[i].isDown()) {
                if (!powerUpConsumed && Keybinds.ABILITY_KEYS[Keybinds.POWER_UP].consumeClick()) {
                    powerUpConsumed = true;
                    HeroModNetworkHandler.sendToServer(new AbilityPayload(
                            ability.groupId, ability.abilityIndex, AbilityPayload.ActionType.POWER_UP, System.currentTimeMillis()));
                }
                if (!powerDownConsumed && Keybinds.ABILITY_KEYS[Keybinds.POWER_DOWN].consumeClick()) {
                    powerDownConsumed = true;
                    HeroModNetworkHandler.sendToServer(new AbilityPayload(
                            ability.groupId, ability.abilityIndex, AbilityPayload.ActionType.POWER_DOWN, System.currentTimeMillis()));
                }
            }
        }
        // A click not used above is drained, one per tick, so a power key pressed with no ability
        // key held does not fire later when an ability key is finally pressed.
        if (!powerUpConsumed) Keybinds.ABILITY_KEYS[Keybinds.POWER_UP].consumeClick();
        if (!powerDownConsumed) Keybinds.ABILITY_KEYS[Keybinds.POWER_DOWN].consumeClick();


        // The loop walks keybind indices SCROLL_UP through GROUP_NEXT, and consumeClick returns
        // true once per queued press, so holding a key does not repeat the scroll. An index in
        // that range other than the four handled ones only has its click consumed. Ability
        // scrolling is sent to the server and also applied locally at once; group switching sends
        // its own packet from scrollGroupLeft and scrollGroupRight.
        for (int i = Keybinds.SCROLL_UP; i <= Keybinds.GROUP_NEXT; i++) {
            if (Keybinds.ABILITY_KEYS[i].consumeClick()) {  // Only fires on actual "press" (consumes the click)
                if (i == Keybinds.SCROLL_UP) {  // Up
                    HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroupId, -1, AbilityPayload.ActionType.SCROLL_UP, System.currentTimeMillis()));
                    scrollAbilityUp();
                } else if (i == Keybinds.SCROLL_DOWN) {  // Down
                    HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroupId, -1, AbilityPayload.ActionType.SCROLL_DOWN, System.currentTimeMillis()));
                    scrollAbilityDown();
                } else if (i == Keybinds.GROUP_PREV) {  // Left
                    scrollGroupLeft();
                } else if (i == Keybinds.GROUP_NEXT) {  // Right
                    scrollGroupRight();
                }
            }
        }

        // Send periodic hold ticks to the server
        for (AbilityWheel ability : activeHeldAbilities.values()) {
            // Every held ability reports a HOLD_TICK with the current time each client tick,
            // including locked ones whose key was already released.
            HeroModNetworkHandler.sendToServer(new AbilityPayload(
                    ability.groupId, ability.abilityIndex, AbilityPayload.ActionType.HOLD_TICK, System.currentTimeMillis()));
        }

        // Update scroll animation state
        if (Math.abs(scrollOffsetY) >= SLOT_HEIGHT) {
            // Once the render-side animation has moved a full slot (SLOT_HEIGHT, 29 pixels), both
            // animation values return to zero. scrollOffset is then reloaded from the per-group
            // cache, keeping its current value if the group has no entry.
            scrollOffset = groupScrollOffsets.getOrDefault(activeGroupId, scrollOffset);

            scrollOffsetY = 0.0f;
            targetScrollY = 0.0f;
        }
    }

    /**
     * sendHoldStart, sendHoldEnd and sendToggleLock differ only in the action type. Each carries
     * the group id and index parsed from the ability's uniqueId, plus the current wall-clock time.
     */
    private static void sendHoldStart(AbilityWheel ability) {
        HeroModNetworkHandler.sendToServer(new AbilityPayload(
                ability.groupId, ability.abilityIndex, AbilityPayload.ActionType.HOLD_START, System.currentTimeMillis()));
    }

    private static void sendHoldEnd(AbilityWheel ability) {
        HeroModNetworkHandler.sendToServer(new AbilityPayload(
                ability.groupId, ability.abilityIndex, AbilityPayload.ActionType.HOLD_END, System.currentTimeMillis()));
    }

    private static void sendToggleLock(AbilityWheel ability) {
        HeroModNetworkHandler.sendToServer(new AbilityPayload(
                ability.groupId, ability.abilityIndex, AbilityPayload.ActionType.TOGGLE_LOCK, System.currentTimeMillis()));
    }

    /**
     * Records the expected lock state until a sync arrives. Locking adds the id to
     * pendingLockChanges, which isToggleLocked and isKeybindToggleLocked treat as locked.
     * Unlocking removes it and also drops any queued stop, since a queued stop only matters for a
     * locked hold.
     */
    private static void predictLockChange(String abilityId, boolean locked) {
        if (locked) {
            pendingLockChanges.add(abilityId);
        } else {
            pendingLockChanges.remove(abilityId);
            pendingStopOnRelease.remove(abilityId);  // Clean flag on unlock
        }
    }

    /**
     * Applies a server scroll position only when it belongs to the group on screen, jumping
     * straight there and cancelling any running animation; positions for other groups are not
     * stored.
     */
    public static void updateScrollPosition(AbilityScrollPayload payload) {
        if (activeGroupId == payload.groupId()) {
            scrollOffset = payload.scrollOffset();
            scrollOffsetY = 0.0f;
            targetScrollY = 0.0f;
        }
    }

    // Input and state tracking for buttons and keys
    private static final Map<Integer, Boolean> keyHeldState = new HashMap<>(); // Was a key previously pressed?
    /**
     * Keyed by uniqueId. The values are the instances that were current when the hold began, which
     * can differ from those in activeAbilities after the group is rebuilt.
     */
    private static final Map<String, AbilityWheel> activeHeldAbilities = new HashMap<>(); // Which abilities are currently being held

    // Ability/group management state
    private static final List<Integer> activeGroups = new ArrayList<>(); // Groups with abilities available
    /**
     * The current group's ability list, rebuilt from configs by enableAbilityGroup; positions in
     * it are wrapped by scrollOffset to fill the visible slots.
     */
    private static List<AbilityWheel> activeAbilities = new ArrayList<>();
    /**
     * currentGroupIndex is a position in the sorted activeGroups list, while activeGroupId is the
     * group id itself; both are -1 when no group is shown. clearAbilityGroup keeps the index in
     * step when an earlier group is removed.
     */
    private static int currentGroupIndex = -1;
    private static int activeGroupId = -1;

    // Smooth scrolling animation state (shared across groups)
    private static final float SCROLL_ANIM_SPEED = 0.2f; // Speed of scroll interpolation (0.0-1.0)
    private static final Map<Integer, Integer> groupScrollOffsets = new HashMap<>(); // Per-group scroll offset cache
    private static float scrollOffsetY = 0.0f; // Current interpolated scroll position (for animation)
    private static float targetScrollY = 0.0f;   // Target scroll position (snapped on change)
    private static int scrollOffset = 0; // Current absolute scroll index (0 to count-1)
    private static int abilityCount = 0; // Cached count of abilities in current group

    // Last known enabled ability ids per group
    private static final Map<Integer, Set<String>> lastEnabledAbilityIds = new HashMap<>();
    /**
     * Abilities whose next key release should end a locked hold. An entry is set by a press on a
     * locked, held ability and cleared by that release, by an unlock, by a group change, or by a
     * sync showing the ability unlocked.
     */
    private static final Map<String, Boolean> pendingStopOnRelease = new ConcurrentHashMap<>();

    // Client-side sync cache - updated from server packets
    private static Set<Integer> clientActiveAbilities = new HashSet<>(); // Server-authoritative active groups
    private static final Set<String> pendingLockChanges = new HashSet<>(); // Client-side prediction for lock toggles
    private static Set<String> syncedScreenToggleLocked = new HashSet<>(); // Server-synced screen-toggle locks
    private static Set<String> syncedToggleLocked = new HashSet<>(); // Server-synced toggle locks (keybind/screen)
    private static final Map<String, Long> lastHoldSyncTime = new HashMap<>(); // When hold progress was last synced
    private static final Map<String, Long> syncedAccumulatedHold = new HashMap<>(); // Server-transmitted hold progress
    private static final Map<String, Long> syncedCooldowns = new HashMap<>(); // Server-transmitted cooldowns
    private static final Map<String, Long> clientPredictedCooldowns = new HashMap<>(); // Client-predicted cooldowns
    private static final Map<String, Integer> syncedPowerLevels = new HashMap<>(); // Server-transmitted power levels
    private static Set<String> syncedDisabledAbilities = new HashSet<>(); // Server-synced disabled abilities

    // Layout dimensions (pixels)
    private static final int TEXTURE_HEIGHT = 22; // Height of main ability slot texture
    private static final int TEXTURE_WIDTH = 22;  // Width of main ability slot texture
    private static final int EXTENSION_HEIGHT = 22; // Height of texture extension (cooldown/hold indicator)
    private static final int EXTENSION_WIDTH = 5;  // Width of texture extension
    private static final int COOLDOWN_METER_HEIGHT = 18; // Height of cooldown/hold progress meter
    private static final int COOLDOWN_METER_WIDTH = 3;  // Width of cooldown/hold progress meter
    private static final int SPACING = 7; // Vertical spacing between ability slots

    private final String name; // Name
    private final String uniqueId; // Contains group id and ability index
    private final int groupId; // Group ID
    private final int abilityIndex; // Ability index within group
    private final ItemStack icon; // Inventory icon
    private final double cooldown;  // Cooldown duration (seconds)
    private final boolean isHoldable; // Whether can be held
    private final double holdLength; // Max hold duration (seconds) - CAN be client side
    private final boolean continueHold;
    private final double decreasingHold; // How quickly hold progress resets - CAN be client side for prediction
    private final int maxPower; // Power levels

    /**
     * Distance between slot tops, 22 + 7 = 29 pixels, and also the step each scroll animates.
     */
    private static final int SLOT_HEIGHT = TEXTURE_HEIGHT + SPACING; // TEXTURE_HEIGHT + SPACING
    private static final int LOCKBOX_DIMENSIONS = 20; // Lockbox dimensions for cropping
    private static final int LOCKBOX_SIZE = 12; // Size to draw in hud

    /**
     * Maps a visible slot (0 to 4) to an ability. With five or fewer abilities the slot is the
     * list index and empty slots give null. With more, the list wraps from scrollOffset: for
     * example, 7 abilities, scrollOffset 5 and slot 3 give (5 + 3) % 7 = 1. Null is also returned
     * while no group is loaded.
     */
    private static AbilityWheel getAbilityAtIndex(int index) {
        if (index < 0 || index >= 5 || abilityCount == 0 || activeAbilities.isEmpty()) return null;
        int abilityIndex;
        if (abilityCount <= 5) {
            if (index >= abilityCount) return null;
            abilityIndex = index;
        } else {
            abilityIndex = ((scrollOffset + index) % abilityCount);
        }
        if (abilityIndex >= activeAbilities.size()) return null;
        return activeAbilities.get(abilityIndex);
    }

    /**
     * Scrolling only exists with more than five abilities. Moving up steps the offset back with
     * wraparound, so offset 0 of 7 becomes (0 - 1 + 7) % 7 = 6. The new offset is stored for the
     * group and the animation target moves one slot down the screen. This needs currentGroupIndex
     * to point at the shown group.
     */
    private static void scrollAbilityUp() {
        if (abilityCount <= 5) return;

        int newOffset = (scrollOffset - 1 + abilityCount) % abilityCount;
        scrollOffset = newOffset;
        groupScrollOffsets.put(activeGroups.get(currentGroupIndex), newOffset);

        targetScrollY += SLOT_HEIGHT;
    }

    /**
     * Mirror of scrollAbilityUp: the offset advances with wraparound, so 6 of 7 becomes 0, and the
     * animation target moves one slot up the screen.
     */
    private static void scrollAbilityDown() {
        if (abilityCount <= 5) return;

        int newOffset = (scrollOffset + 1) % abilityCount;
        scrollOffset = newOffset;
        groupScrollOffsets.put(activeGroups.get(currentGroupIndex), newOffset);

        targetScrollY -= SLOT_HEIGHT;
    }

    /**
     * With one group or none there is nothing to switch to. The index wraps, so 0 of 3 groups
     * becomes (0 - 1 + 3) % 3 = 2. enableAbilityGroup then rebuilds the list for that group before
     * the server is told which group is now shown.
     */
    private static void scrollGroupLeft() {
        if (activeGroups.size() <= 1) return;

        currentGroupIndex = (currentGroupIndex - 1 + activeGroups.size()) % activeGroups.size();
        enableAbilityGroup(activeGroups.get(currentGroupIndex));

        // Notify server of group change
        HeroModNetworkHandler.sendToServer(new AbilityPayload(
                activeGroups.get(currentGroupIndex), -1, AbilityPayload.ActionType.GROUP_SCROLL_LEFT,
                System.currentTimeMillis()
        ));
    }

    /**
     * Same as scrollGroupLeft in the other direction: index 2 of 3 wraps to 0.
     */
    private static void scrollGroupRight() {
        if (activeGroups.size() <= 1) return;

        currentGroupIndex = (currentGroupIndex + 1) % activeGroups.size();
        enableAbilityGroup(activeGroups.get(currentGroupIndex));

        HeroModNetworkHandler.sendToServer(new AbilityPayload(
                activeGroups.get(currentGroupIndex), -1, AbilityPayload.ActionType.GROUP_SCROLL_RIGHT,
                System.currentTimeMillis()
        ));
    }

    /**
     * Local hold start times by uniqueId. An entry's presence here is what isClientHolding
     * reports, no matter which AbilityWheel instance made it.
     */
    private static final Map<String, Long> clientHoldStartTimes = new HashMap<>();

    /**
     * Takes the group id and ability index from uniqueId split on underscores. The second and
     * fourth parts must be integers, or parseInt throws NumberFormatException; fewer than four
     * parts throws ArrayIndexOutOfBoundsException.
     */
    public AbilityWheel(String name, String uniqueId, ItemStack icon, double cooldown, boolean isHoldable, double holdLength, boolean continueHold, double decreasingHold, int maxPower) {
        this.name = name;
        this.uniqueId = uniqueId;
        final String[] parts = uniqueId.split("_");
        this.groupId = Integer.parseInt(parts[1]);
        this.abilityIndex = Integer.parseInt(parts[3]);
        this.icon = icon;
        this.cooldown = cooldown;
        this.isHoldable = isHoldable;
        this.holdLength = holdLength;
        this.continueHold = continueHold;
        this.decreasingHold = decreasingHold;
        this.maxPower = maxPower;
    }

    public String getName() {
        return name;
    }

    public ItemStack getIcon() {
        return icon;
    }

    public boolean hasPowerLevels() {
        return maxPower > 0;
    }

    public int getMaxPower() {
        return maxPower;
    }

    /**
     * The server-synced level, or 1 when no sync has covered this ability yet.
     */
    public int getPowerLevel() {
        return syncedPowerLevels.getOrDefault(uniqueId, 1);
    }

    /**
     * Treats a pending client prediction as locked, as well as a server toggle lock; the
     * screen-lock set is not read here.
     */
    public boolean isToggleLocked() {
        return pendingLockChanges.contains(uniqueId) || syncedToggleLocked.contains(uniqueId);
    }

    public boolean isScreenToggleLocked() {
        return syncedScreenToggleLocked.contains(uniqueId);
    }

    /**
     * A keybind lock is a toggle lock that is not also a screen lock, so an id in both synced sets
     * counts as screen-locked only. A pending prediction wins over both sets. The temporary copy
     * leaves the synced sets unchanged.
     */
    public boolean isKeybindToggleLocked() {
        if (pendingLockChanges.contains(uniqueId)) return true;

        // Create a temp set of keybind-only locks
        Set<String> keybindOnly = new HashSet<>(syncedToggleLocked);
        keybindOnly.removeAll(syncedScreenToggleLocked);

        return keybindOnly.contains(uniqueId);
    }

    /**
     * Remaining time comes from the server's absolute end time when one exists, otherwise from the
     * client's prediction, and is clamped at zero once the end has passed. Abilities without a
     * cooldown never report one.
     */
    public long getRemainingCooldownMillis() {
        if (cooldown <= 0) {
            return 0; // No cooldown for this ability
        }
        Long syncedEnd = syncedCooldowns.get(uniqueId);
        if (syncedEnd != null) {
            // Server value takes priority
            return Math.max(0, syncedEnd - System.currentTimeMillis());
        }
        Long predictedEnd = clientPredictedCooldowns.get(uniqueId);
        if (predictedEnd != null) {
            return Math.max(0, predictedEnd - System.currentTimeMillis());
        }
        return 0; // No cooldown data available
    }

    public boolean hasCooldown() {
        return cooldown > 0.0f;
    }

    // Returns normalized remaining cooldown (0.0 when ready, 1.0 when just activated)
    public float getCooldownProgress() {
        // Divides the remaining milliseconds by the full cooldown, so 1000 ms left of a 4-second
        // cooldown gives 0.25. The cap at 1 covers a server remaining time longer than the
        // configured length.
        final long remaining = getRemainingCooldownMillis();
        if (remaining == 0) {
            return 0.0f; // Ready to use
        }
        // Normalize to maximum cooldown duration
        return Math.min(1.0f, (float) (remaining / (cooldown * 1000.0)));
    }

    public boolean isOnCooldown() {
        return getRemainingCooldownMillis() > 0;
    }

    // Record the local hold start time
    public void onHoldStartClient() {
        // A hold started while on cooldown gets no start stamp, so its meter stays empty even
        // though onClientTick has already sent HOLD_START.
        if (!isHoldable) return;      // only allow holds on holdable
        if (isOnCooldown()) return;   // only allow holds if not on a cooldown

        // Record start time locally for instant visual feedback
        clientHoldStartTimes.put(uniqueId, System.currentTimeMillis());
    }

    // Clear the local hold start time
    public void onHoldEndClient() {
        if (!isHoldable) return;
        clientHoldStartTimes.remove(uniqueId);
    }

    // Mark ability as on cooldown (predictive client-side display)
    public void startClientCooldown() {
        // Predicts the cooldown end as now plus the configured seconds in milliseconds, so 2.5
        // seconds gives now + 2500. The next sync packet replaces all predictions with server
        // values.
        if (cooldown > 0) {
            clientPredictedCooldowns.put(uniqueId, System.currentTimeMillis() + (long)(cooldown * 1000)); // Convert seconds to milliseconds
        }
    }

    public boolean hasHoldTime() {
        return holdLength > 0.0f;
    }

    // Calculate hold progress (prioritizes instant client feedback over server sync)
    public float getHoldProgress() {
        // Progress is accumulated milliseconds over the full hold length, capped at 1. While
        // holding, it extends the last synced total by the time since that sync: 500 ms synced 300
        // ms ago on a 2-second hold gives 800 / 2000 = 0.4. Before any sync it uses the local
        // start time. When not holding, it shows the synced total minus a predicted decay.
        if (!isHoldable || holdLength <= 0) return 0.0f;

        final long currentTime = System.currentTimeMillis();
        long baseHold;

        if (isClientHolding()) {
            // Client-side calculation with sync blending
            final Long syncTime = lastHoldSyncTime.get(uniqueId);
            if (syncTime != null) {
                baseHold = syncedAccumulatedHold.getOrDefault(uniqueId, 0L)
                        + (currentTime - syncTime);
            } else {
                baseHold = currentTime - clientHoldStartTimes.getOrDefault(uniqueId, currentTime);
            }
        } else {
            // Server-authoritative values with decay prediction
            baseHold = syncedAccumulatedHold.getOrDefault(uniqueId, 0L);

            // Apply decay prediction if applicable
            if (decreasingHold > 0 && baseHold > 0) {
                // Decay is elapsed milliseconds times decreasingHold, so 1000 ms after a sync at
                // rate 0.5 takes 500 off an 800 ms total, leaving 300; the result never drops
                // below zero.
                final long lastSync = lastHoldSyncTime.getOrDefault(uniqueId, currentTime);
                final long timeSinceSync = currentTime - lastSync;
                final long decayAmount = (long) (timeSinceSync * decreasingHold);
                baseHold = Math.max(0, baseHold - decayAmount);
            }
        }

        return (float) Math.min(1.0, (float) baseHold / (holdLength * 1000));
    }

    /**
     * Returns a copy, so callers cannot change the server-driven group set.
     */
    public static Set<Integer> getClientActiveAbilities() {
        return new HashSet<>(clientActiveAbilities);
    }

    // Check if this ability is currently being held by the client
    public boolean isClientHolding() {
        // Return if ability is in the local hold start times map
        return clientHoldStartTimes.containsKey(uniqueId);
    }

    /**
     * Returns a read-only view of the current set object. Logout clears that set in place, which
     * the view shows, but the next sync replaces the set with a new one, which the view does not
     * see.
     */
    public static Set<String> getSyncedScreenToggleLocked() {
        return Collections.unmodifiableSet(syncedScreenToggleLocked);
    }

    // ========== NETWORK SYNC HANDLERS ==========

    // Process ability sync packet (from server)
    public static void updateFromSyncPayload(AbilitySyncPayload payload) {
        // Update cooldown/hold timestamps
        final long receiveTime = System.currentTimeMillis();

        // Convert remaining cooldown durations to absolute end timestamps
        syncedCooldowns.clear();
        // Remaining durations become absolute end times measured from arrival, so
        // getRemainingCooldownMillis can count down between packets without further data.
        payload.cooldownMap().forEach((id, remainingMs) -> {
            syncedCooldowns.put(id, receiveTime + remainingMs);
        });

        // Every prediction is dropped, including those for abilities the packet does not mention,
        // so after a sync only server cooldowns remain.
        clientPredictedCooldowns.clear();

        syncedAccumulatedHold.clear();
        lastHoldSyncTime.clear();
        // Every hold total gets the same receive time, and getHoldProgress measures elapsed hold
        // or decay from it.
        payload.accumulatedHoldMap().forEach((id, time) -> {
            syncedAccumulatedHold.put(id, time);
            lastHoldSyncTime.put(id, receiveTime);
        });

        // Update power levels
        syncedPowerLevels.clear();
        syncedPowerLevels.putAll(payload.levelMap());

        // Remove synced locks from pending changes (if already correct)
        pendingLockChanges.removeIf(id ->
                payload.toggleLockedAbilities().contains(id) ||
                        payload.screenToggleLockedAbilities().contains(id));

        // Lock predictions the server now confirms in either set were removed just above, while
        // unconfirmed ones stay pending. The synced sets are then replaced with fresh copies, and
        // queued stops are dropped for ids that are no longer locked in any form.
        syncedToggleLocked = new HashSet<>(payload.toggleLockedAbilities());
        syncedScreenToggleLocked = new HashSet<>(payload.screenToggleLockedAbilities());

        // Drop pending stops for abilities that are no longer locked
        pendingStopOnRelease.keySet().removeIf(id ->
                !syncedToggleLocked.contains(id) &&
                        !syncedScreenToggleLocked.contains(id) &&
                        !pendingLockChanges.contains(id)
        );

        // Cancel client holds for abilities that are on cooldown
        for (String abilityId : payload.cooldownMap().keySet()) {
            // Any ability named in the cooldown map loses its local hold stamp and its held entry,
            // so it stops sending HOLD_TICK; no HOLD_END is sent from here. The stamp is cleared
            // through matching instances in the current group, but removal from
            // activeHeldAbilities covers every group.
            for (AbilityWheel ability : activeAbilities) {
                if (ability.uniqueId.equals(abilityId)) {
                    ability.onHoldEndClient();
                }
            }
            activeHeldAbilities.entrySet().removeIf(entry ->
                    abilityId.equals(entry.getValue().uniqueId));
        }
    }

    // Update disabled abilities when server recalculates
    public static void updateDisabledAbilities(DisabledAbilitiesSyncPayload payload) {
        // Clearing the cache makes the next refreshGroup of every group re-check, since no
        // previous set can match. Each server-active group is then added, refreshed or removed,
        // depending on whether any of its abilities survives the new disabled set. Enabling a
        // newly shown group also makes it the current one.
        lastEnabledAbilityIds.clear();
        syncedDisabledAbilities = new HashSet<>(payload.disabledAbilities());

        // Only handle clientActiveAbilities (server authoritative)
        for (int groupId : clientActiveAbilities) {
            if (groupHasEnabledAbilities(groupId)) {
                if (!activeGroups.contains(groupId)) {
                    enableAbilityGroup(groupId);
                } else {
                    refreshGroup(groupId);
                }
            } else {
                clearAbilityGroup(groupId);
            }
        }
    }

    // Check if an ability is disabled (server-synced or locally predicted)
    private static boolean isAbilityDisabled(String abilityId) {
        // An ability is disabled if the server lists it or if AbilityPacketHandler's local
        // condition check rejects it for the current player. The local check is re-evaluated every
        // tick through refreshGroup.
        return syncedDisabledAbilities.contains(abilityId) ||
                AbilityPacketHandler.isConditionDisabled(Minecraft.getInstance().player, abilityId);
    }

    // ========== ABILITY GROUP MANAGEMENT ==========

    public static void enableAbilityGroup(int groupId) {
        // Clear previous group's activities if switching groups
        if (activeGroupId != groupId) {
            // Switching groups ends every hold that is not toggle-locked and sends HOLD_END for
            // it; locked holds keep running across the switch. Queued stops and lock predictions
            // are dropped too, so later releases and syncs start from server state.
            cancelNonToggleHolds();
            pendingStopOnRelease.clear(); // Clear pending stops
            pendingLockChanges.clear(); // Clear pending locks on group change (server will sync its truth anyway!)
        }

        // Get ability configurations for this group
        final List<ServerAbilityManager.AbilityConfig> configs =
                AbilityPacketHandler.getAbilityConfigsForGroup(groupId);
        // Without configs for the group, nothing below runs and the current group fields stay as
        // they were.
        if (configs == null || configs.isEmpty()) return;

        // Create ability wheel instances for all enabled abilities in group
        final List<AbilityWheel> abilities = configs.stream()
                .filter(config -> !isAbilityDisabled(config.uniqueId))
                .map(config -> new AbilityWheel(
                        config.name,
                        config.uniqueId,
                        config.icon,
                        config.cooldown,
                        config.isHoldable,
                        config.holdLength,
                        config.continueHold,
                        config.holdDecay,
                        config.getMaxLevel()
                ))
                .toList();

        // If no abilities are enabled, clear the group instead
        if (abilities.isEmpty()) {
            // A group whose abilities are all disabled is removed rather than shown empty.
            clearAbilityGroup(groupId);
            return;
        }

        // A new group is inserted in sorted order with a scroll offset of 0, which guarantees
        // groupScrollOffsets has an entry for the get below.
        addActiveGroup(groupId);

        // Update current group state
        currentGroupIndex = activeGroups.indexOf(groupId);
        activeGroupId = groupId;
        abilityCount = abilities.size();
        // Fresh AbilityWheel instances are built on every call. Replacing them loses nothing,
        // because per-ability state lives in the static maps keyed by uniqueId.
        activeAbilities = new ArrayList<>(abilities);
        scrollOffset = groupScrollOffsets.get(groupId);
        scrollOffsetY = 0.0f;
        targetScrollY = 0.0f;
    }

    public static void refreshGroup(int groupId) {
        // -1 is the marker for no group.
        if (groupId == -1) return;

        final List<ServerAbilityManager.AbilityConfig> configs =
                AbilityPacketHandler.getAbilityConfigsForGroup(groupId);
        if (configs == null || configs.isEmpty()) return;

        // Get current set of enabled ability IDs
        final Set<String> currentEnabled = configs.stream()
                .map(c -> c.uniqueId)
                .filter(uniqueId -> !isAbilityDisabled(uniqueId))
                .collect(Collectors.toSet());

        // Check if enabled set has changed
        final Set<String> previous = lastEnabledAbilityIds.get(groupId);
        // Skips when the enabled set is unchanged; the first call for a group has no previous
        // entry, so it always continues.
        if (previous != null && previous.equals(currentEnabled)) {
            return; // No changes - skip refresh
        }

        // Update cache and refresh wheel
        lastEnabledAbilityIds.put(groupId, new HashSet<>(currentEnabled));
        // When another group is on screen, this one only gains or loses its place in activeGroups,
        // and the current index is recomputed because the sorted insert can shift it: adding group
        // 2 to [1, 3] while 3 is shown moves 3 from index 1 to index 2. Otherwise, including when
        // no group is shown, the group is rebuilt and becomes current.
        if (activeGroupId != -1 && activeGroupId != groupId) {
            if (currentEnabled.isEmpty()) {
                clearAbilityGroup(groupId);
            } else {
                addActiveGroup(groupId);
                currentGroupIndex = activeGroups.indexOf(activeGroupId);
            }
            return;
        }
        enableAbilityGroup(groupId);
    }

    // Add to active groups if not already present
    private static void addActiveGroup(int groupId) {
        // Sorting keeps left/right switching and the current/total label in ascending group id
        // order.
        if (!activeGroups.contains(groupId)) {
            activeGroups.add(groupId);
            Collections.sort(activeGroups);
            groupScrollOffsets.put(groupId, 0); // Initialize scroll position
        }
    }

    // Refresh current active ability group
    public static void refreshCurrentGroup() {
        if (activeGroupId != -1) {
            refreshGroup(activeGroupId);
        }
    }

    /**
     * True if at least one config for the group passes isAbilityDisabled; a group with no configs
     * counts as having none.
     */
    public static boolean groupHasEnabledAbilities(final int groupId) {
        final List<ServerAbilityManager.AbilityConfig> configs = AbilityPacketHandler.getAbilityConfigsForGroup(groupId);
        if (configs == null || configs.isEmpty()) return false;
        return configs.stream().anyMatch(config -> !isAbilityDisabled(config.uniqueId));
    }

    public static int getActiveGroupId() {
        return activeGroupId;
    }

    // Process active abilities sync (from server)
    public static void updateClientAbilities(ActiveAbilitySyncPayload payload) {
        // Groups are compared against the previous server set: dropped groups are cleared and new
        // ones enabled. Because each enableAbilityGroup makes its group current, the last new
        // group enabled ends up shown. Clearing the cache first makes every remaining group
        // re-check on the next tick.
        lastEnabledAbilityIds.clear();
        final Set<Integer> newActiveAbilities = payload.activeAbilities();

        // Clear groups that are no longer active
        for (int groupId : clientActiveAbilities) {
            if (!newActiveAbilities.contains(groupId)) {
                clearAbilityGroup(groupId);
            }
        }

        // Initialize new active groups
        for (int groupId : newActiveAbilities) {
            if (!clientActiveAbilities.contains(groupId)) {
                enableAbilityGroup(groupId);
            }
        }

        // The set is replaced only after both loops, because both loops compare against its old
        // contents.
        clientActiveAbilities = new HashSet<>(newActiveAbilities);
    }

    public static void clearAbilityGroup(final int groupId) {
        // Holds in the group end first, with HOLD_END sent, whether or not they are locked and
        // whether or not the group is in activeGroups.
        cancelGroupHolds(groupId);

        if (activeGroups.contains(groupId)) {
            final int idx = activeGroups.indexOf(groupId);
            // Removing the shown group falls back to the one before it, or to the first when it
            // was at index 0: removing index 1 from [1, 3, 5] shows group 1. With no groups left,
            // all current-group fields are reset to empty. Removing an earlier group moves the
            // current index down by one, so it still points at the same group.
            activeGroups.remove(idx);
            groupScrollOffsets.remove(groupId);

            // If removing current group, switch to previous group
            if (currentGroupIndex == idx) {
                if (activeGroups.isEmpty()) {
                    currentGroupIndex = -1;
                    activeGroupId = -1;
                    abilityCount = 0;
                    activeAbilities.clear();
                    scrollOffset = 0;
                } else {
                    currentGroupIndex = Math.max(0, idx - 1);
                    enableAbilityGroup(activeGroups.get(currentGroupIndex));
                }
            } else if (currentGroupIndex > idx) {
                // Adjust index if removing a group before current
                currentGroupIndex--;
            }
        }
    }

    /**
     * Ends every hold and sends HOLD_END for each; it iterates over a copy of the values and
     * clears the map afterwards.
     */
    private static void cancelAllHolds() {
        if (activeHeldAbilities.isEmpty()) return;
        for (AbilityWheel ability : new ArrayList<>(activeHeldAbilities.values())) {
            sendHoldEnd(ability);
            ability.onHoldEndClient();
        }
        activeHeldAbilities.clear();
    }

    private static void cancelNonToggleHolds() {
        if (activeHeldAbilities.isEmpty()) return;
        // Keys are collected and removed after the loop, because removing from a HashMap while
        // iterating its entrySet would throw ConcurrentModificationException. Toggle-locked holds,
        // including pending locks, are skipped.
        final List<String> toRemove = new ArrayList<>();
        for (Map.Entry<String, AbilityWheel> entry : activeHeldAbilities.entrySet()) {
            final AbilityWheel ability = entry.getValue();
            if (ability.isToggleLocked()) continue;
            sendHoldEnd(ability);
            ability.onHoldEndClient();
            toRemove.add(entry.getKey());
        }
        toRemove.forEach(activeHeldAbilities::remove);
    }

    private static void cancelGroupHolds(final int groupId) {
        if (activeHeldAbilities.isEmpty()) return;
        // Same collect-then-remove pattern, selecting holds by group id regardless of lock state.
        final List<String> toRemove = new ArrayList<>();
        for (Map.Entry<String, AbilityWheel> entry : activeHeldAbilities.entrySet()) {
            AbilityWheel ability = entry.getValue();
            if (ability.groupId == groupId) {
                sendHoldEnd(ability);
                ability.onHoldEndClient();
                toRemove.add(entry.getKey());
            }
        }
        toRemove.forEach(activeHeldAbilities::remove);
    }

    @SubscribeEvent
    public static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Resets every static field to its initial state so nothing carries over into the next
        // connection. The synced sets are cleared in place, which also empties any view handed out
        // by getSyncedScreenToggleLocked.
        currentGroupIndex = -1;
        activeGroupId = -1;
        abilityCount = 0;
        scrollOffset = 0;
        scrollOffsetY = 0.0f;
        targetScrollY = 0.0f;

        // Clear all client-side state
        keyHeldState.clear();
        activeGroups.clear();
        activeAbilities.clear();
        syncedCooldowns.clear();
        lastHoldSyncTime.clear();
        groupScrollOffsets.clear();
        activeHeldAbilities.clear();
        syncedAccumulatedHold.clear();
        clientActiveAbilities.clear();
        clientPredictedCooldowns.clear();
        lastEnabledAbilityIds.clear();
        syncedPowerLevels.clear();
        syncedToggleLocked.clear();
        syncedScreenToggleLocked.clear();
        pendingLockChanges.clear();
        syncedDisabledAbilities.clear();
        pendingStopOnRelease.clear();

        clientHoldStartTimes.clear();
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // Only render in chat screen
        if (!(Minecraft.getInstance().screen instanceof ChatScreen)) return;
        // Drawing after the chat screen renders puts the wheel on top of it, including the ability
        // names that only appear while chat is open.
        if (activeGroupId == -1 || abilityCount <= 0) return;

        renderAbilityWheel(event.getGuiGraphics(), abilityCount);
    }

    @SubscribeEvent
    public static void onRenderOverlay(CustomizeGuiOverlayEvent event) {
        // Draws the wheel in each HUD overlay pass whenever a group with abilities is shown.
        if (activeGroupId == -1 || abilityCount <= 0) return;

        renderAbilityWheel(event.getGuiGraphics(), abilityCount);
    }


    /**
     * Lays out a column of at most five slots, vertically centered. With five slots the height is
     * 5 * 29 - 7 = 138 pixels, starting 69 above screen center, and x sits 36 pixels from the
     * right edge (22 slot width plus 14).
     */
    private static void renderAbilityWheel(GuiGraphics guiGraphics, int abilityCount) {
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        int visibleSlots = Math.min(5, abilityCount);
        int totalHeight = visibleSlots * SLOT_HEIGHT - SPACING;
        int x = screenWidth - TEXTURE_WIDTH - 14;

        int centerY = screenHeight / 2;
        int viewTop = centerY - totalHeight / 2;
        int viewBottom = viewTop + totalHeight;

        // **1. Render ability names BACKGROUNDLESS on the left**
        if (mc.screen instanceof ChatScreen) {
            for (int i = 0; i < visibleSlots; i++) {
                AbilityWheel ability = getAbilityAtIndex(i);
                if (ability == null) continue;

                int y = viewTop + i * SLOT_HEIGHT;

                // Names are right-aligned 5 pixels left of the slot, drawn 22 / 2 - 4 = 7 pixels
                // below the slot top.
                int textX = x - mc.font.width(ability.getName()) - 5;
                guiGraphics.drawString(mc.font, ability.getName(), textX, y + TEXTURE_HEIGHT / 2 - 4, 0xFFFFFF);
            }
        }

        // **2. Render group indicator (if multiple groups)**
        if (activeGroups.size() > 1) {
            // The current/total label sits under the column. It drops 13 pixels further when the
            // down arrow is drawn, and 3 more when the last ability in the group list has a power
            // bar.
            String groupName = (currentGroupIndex + 1) + "/" + activeGroups.size();
            int extraY = (!activeAbilities.isEmpty()
                    && activeAbilities.get(abilityCount - 1).hasPowerLevels()) ? 3 : 0;
            guiGraphics.drawString(mc.font, groupName, x + 2, viewBottom + 3
                    + (abilityCount > 5 ? 13 : 0) + extraY, 0xFFFFFF);
        }

        // **3. Handle smooth scrolling**
        if (scrollOffsetY != targetScrollY) {
            // Eases the animated offset by 20% of the remaining distance per frame, so toward -29
            // it goes -5.8, then -10.44, and snaps to the target once less than half a pixel
            // remained. The tick handler resets both values after a full slot.
            float diff = targetScrollY - scrollOffsetY;
            scrollOffsetY += diff * SCROLL_ANIM_SPEED;
            if (Math.abs(diff) < 0.5f) scrollOffsetY = targetScrollY;
        }

        // While animating, one extra slot is drawn above and below so abilities can slide in from
        // outside the view; at rest only slots 0 to 4 are considered.
        int startOffset = (scrollOffsetY != 0) ? -1 : 0;
        int endOffset = (scrollOffsetY != 0) ? 5 : 4;

        // **4. Render main ability boxes in the center**
        for (int i = startOffset; i <= endOffset; i++) {
            // Adding abilityCount keeps the index non-negative for slot -1. With fewer than five
            // abilities, the wrapped slots past the end land below viewBottom and are skipped:
            // three abilities give an 80-pixel view, so slot 3 at 87 pixels is not drawn.
            int abilityIndex = ((scrollOffset + i + abilityCount) % abilityCount);
            AbilityWheel ability = activeAbilities.get(abilityIndex);

            int y = viewTop + Math.round(i * SLOT_HEIGHT + scrollOffsetY);
            if (y + TEXTURE_HEIGHT < viewTop || y > viewBottom) continue; // Skip off-screen slots

            // Extension box for cooldown/hold meter
            boolean hasVisualExtension = ability.hasCooldown() || ability.hasHoldTime();
            if (hasVisualExtension) {
                guiGraphics.blit(ABILITY_BOX_EXTENSION, x - EXTENSION_WIDTH, y,
                        0, 0, EXTENSION_WIDTH, EXTENSION_HEIGHT,
                        EXTENSION_WIDTH, EXTENSION_HEIGHT);
            }

            // Cooldown/hold meter
            if (ability.hasCooldown() && ability.isOnCooldown()) {
                // The meter fills upward from the slot bottom: progress 0.5 gives 9 of 18 pixels,
                // read from texture row 9 so the lower part of the texture shows. A running
                // cooldown takes the meter ahead of a hold meter.
                float cooldownProgress = ability.getCooldownProgress();
                int cooldownHeight = Math.round(COOLDOWN_METER_HEIGHT * cooldownProgress);
                int cooldownY = y + (TEXTURE_HEIGHT - cooldownHeight);
                guiGraphics.blit(COOLDOWN_METER, x - EXTENSION_WIDTH + 2, cooldownY - 2, 0, COOLDOWN_METER_HEIGHT - cooldownHeight,
                        COOLDOWN_METER_WIDTH, cooldownHeight, COOLDOWN_METER_WIDTH, COOLDOWN_METER_HEIGHT);
            } else if (ability.hasHoldTime()) {
                float holdProgress = ability.getHoldProgress();
                int holdHeight = Math.round(COOLDOWN_METER_HEIGHT * holdProgress);
                int holdY = y + (TEXTURE_HEIGHT - holdHeight);
                guiGraphics.blit(COOLDOWN_METER, x - EXTENSION_WIDTH + 2, holdY - 2, 0, COOLDOWN_METER_HEIGHT - holdHeight,
                        COOLDOWN_METER_WIDTH, holdHeight, COOLDOWN_METER_WIDTH, COOLDOWN_METER_HEIGHT);
            }

            // Main ability box
            guiGraphics.blit(ABILITY_BOX, x, y, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT,
                    TEXTURE_WIDTH, TEXTURE_HEIGHT);

            // Ability icon
            ItemStack icon = ability.getIcon();
            // Icons are drawn 3 pixels in from the slot's top-left corner.
            if (!icon.isEmpty()) {
                guiGraphics.renderItem(icon, x + 3, y + 3);
            }

            // Lockbox in the top-right corner if toggle-locked
            if (ability.isHoldable && ability.isToggleLocked()) {
                // The lockbox appears only on toggle-locked holdable abilities. It shows closed
                // while the ability is held with no stop queued, and open when it is not held or
                // will stop on the next release. It is drawn 12 pixels square from a 20-pixel
                // texture, overhanging the slot's top-right corner.
                guiGraphics.blit(activeHeldAbilities.values().stream()
                                .anyMatch(holdAbility -> holdAbility.uniqueId.equals(ability.uniqueId))
                                && !pendingStopOnRelease.getOrDefault(ability.uniqueId, false)
                                ? LOCKBOX_LOCKED : LOCKBOX_UNLOCKED,
                        x + TEXTURE_WIDTH - LOCKBOX_SIZE + TEXTURE_WIDTH / 4,
                        y - 3,
                        LOCKBOX_SIZE, LOCKBOX_SIZE, 0, 0, LOCKBOX_DIMENSIONS,
                        LOCKBOX_DIMENSIONS, LOCKBOX_DIMENSIONS, LOCKBOX_DIMENSIONS);
            }

            // Power bar
            if (ability.hasPowerLevels()) {
                int level = ability.getPowerLevel();
                int segCount = ability.getMaxPower();
                // Each segment takes an equal share of the 22-pixel width minus a 1-pixel gap, so
                // 4 levels give 22 / 4 - 1 = 4-pixel segments at x + 1, 6, 11 and 16; segments
                // below the current level use the filled colour. hasPowerLevels ensures segCount
                // is at least 1, so the division never divides by zero.
                int segW = (TEXTURE_WIDTH / segCount) - 1, segH = 3;
                int segY = y + TEXTURE_HEIGHT + 2;

                for (int s = 0; s < segCount; s++) {
                    int segX = x + s * (segW + 1) + 1;
                    int color = s < level ? 0xFF00CCFF : 0xFF334455;

                    guiGraphics.fill(segX, segY - 1, segX + segW, segY - 1 + segH, color);
                }
            }
        }

        // **5. Render navigation arrows outside the main list**
        if (abilityCount > 5) {
            // Up arrow above the top box
            guiGraphics.blit(ARROW_UP, x, viewTop - TEXTURE_HEIGHT - 3,
                    0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

            // Down arrow below the bottom box
            guiGraphics.blit(ARROW_DOWN, x, viewBottom + 3, 0, 0,
                    TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }
    }
}
