/*
 * Drives a client-side ability HUD and its key input: on each client tick it turns slot-key
 * presses and releases into AbilityPayload messages for the server, and on each overlay render it
 * draws a right-edge column of up to five ability slots with cooldown or hold meters. All state is
 * static and shared by these handlers: the list of known groups, the active group's abilities,
 * per-group scroll offsets and cooldown and hold maps keyed by ability uniqueId. Server sync
 * payloads overwrite that state through the public update methods. Scrolling is split between
 * steps: a key press moves a target pixel offset, rendering eases toward it, and the next tick
 * commits the whole-slot shift. Logging out clears everything.
 */
package me.lanvanex.yeetsheroes.ability;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityScrollPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilitySyncPayload;
import me.lanvanex.yeetsheroes.network.packets.GeneticAbilitySyncPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class AbilityWheel {
    private static final ResourceLocation ABILITY_BOX = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/empty_box.png");
    private static final ResourceLocation ABILITY_BOX_EXTENSION = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/empty_box_extension.png");
    private static final ResourceLocation COOLDOWN_METER = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/cooldown_meter.png");
    private static final ResourceLocation ARROW_UP = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/up_button.png");
    private static final ResourceLocation ARROW_DOWN = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/down_button.png");

    /**
     * Reads the nine Keybinds.ABILITY_KEYS by position: 0–4 are ability slots, 5 and 6 scroll the
     * wheel, 7 and 8 switch groups.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Forge fires the client tick at both START and END, so the input is handled only once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        // Holdable abilities: track key press/release transitions
        for (int i = 0; i < 5; i++) {
            KeyMapping key = Keybinds.ABILITY_KEYS[i];
            AbilityWheel ability = getAbilityAtIndex(i);
            // Only holdable abilities go through press/release tracking; non-holdable ones are
            // fired by the click loop below.
            if (ability == null || !ability.isHoldable) continue;
            boolean isCurrentlyDown = key.isDown();
            boolean wasDown = keyHeldState.getOrDefault(i, false);
            // Comparing with the state stored last tick finds the press edge, so HOLD_START is
            // sent once per press and not every tick the key stays down.
            if (isCurrentlyDown && !wasDown) {
                HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroupId, i, AbilityPayload.ActionType.HOLD_START, System.currentTimeMillis()));
                ability.onHoldStartClient();
                activeHeldAbilities.put(i, ability);
            } else if (!isCurrentlyDown && wasDown) {
                HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroupId, i, AbilityPayload.ActionType.HOLD_END, System.currentTimeMillis()));
                ability.onHoldEndClient();
                activeHeldAbilities.remove(i);
            }
            // Stored after both edge checks, so the next tick compares against this tick's state.
            keyHeldState.put(i, isCurrentlyDown);
        }

        // Click keys: activation, ability scrolling and group switching
        for (int i = 0; i < Keybinds.ABILITY_KEYS.length; i++) {
            // consumeClick takes one queued press, so a slot fires at most once per tick.
            if (!Keybinds.ABILITY_KEYS[i].consumeClick()) continue;
            if (i <= 4) {
                AbilityWheel ability = getAbilityAtIndex(i);
                if (ability != null && !ability.isHoldable) {
                    if (ability.isOnCooldown()) return;
                    HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroupId, i, AbilityPayload.ActionType.ACTIVATE, System.currentTimeMillis()));
                    // Starts a local predicted cooldown so the meter fills and later presses are
                    // blocked before the server's sync arrives.
                    ability.startClientCooldown();
                }
            } else if (i == 5) {
                // Scroll actions are not tied to a slot, so -1 is sent as the slot index.
                HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroupId, -1, AbilityPayload.ActionType.SCROLL_UP, System.currentTimeMillis()));
                scrollUp();
            } else if (i == 6) {
                HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroupId, -1, AbilityPayload.ActionType.SCROLL_DOWN, System.currentTimeMillis()));
                scrollDown();
            } else if (i == 7) {
                // Group switches send their own payload inside scrollGroupLeft/Right, after the
                // new group is known.
                scrollGroupLeft();
            } else if (i == 8) {
                scrollGroupRight();
            }
        }

        // Every slot still held is reported to the server on each tick until its HOLD_END.
        for (Map.Entry<Integer, AbilityWheel> entry : activeHeldAbilities.entrySet()) {
            HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroupId, entry.getKey(), AbilityPayload.ActionType.HOLD_TICK, System.currentTimeMillis()));
        }

        for (AbilityWheel ability : activeAbilities) {
            ability.onHoldDecayTickClient();
        }

        // Once the animation has moved a full slot, shift the offset and reset the animation
        if (Math.abs(scrollOffsetY) >= SLOT_HEIGHT) {
            // A positive target comes from scrollUp, which moves the offset back one; e.g. with 7
            // abilities an offset of 0 wraps to (0 - 1 + 7) % 7 = 6.
            int direction = targetScrollY > 0 ? -1 : 1;
            scrollOffset = (scrollOffset + direction + abilityCount) % abilityCount;
            scrollOffsetY = 0f;
            targetScrollY = 0f;
        }
    }

    /**
     * Applies a server-chosen scroll offset, but only when it is for the group shown now, and
     * cancels any animation in progress.
     */
    public static void updateScrollPosition(AbilityScrollPayload payload) {
        if (activeGroupId != payload.groupId()) return;
        scrollOffset = payload.scrollOffset();
        scrollOffsetY = 0f;
        targetScrollY = 0f;
    }

    /**
     * Down state of each slot key (0–4) as of the last tick, used for edge detection.
     */
    private static final Map<Integer, Boolean> keyHeldState = new HashMap<>();
    /**
     * Slot index to the ability whose key is down; each entry gets a HOLD_TICK every tick.
     */
    private static final Map<Integer, AbilityWheel> activeHeldAbilities = new HashMap<>();
    private long accumulatedHoldMillis = 0L;
    private long lastHoldUpdateTime = 0L;
    /**
     * Group ids in the order they were first enabled; currentGroupIndex points into this list, and
     * -1 means no group.
     */
    private static final List<Integer> activeGroups = new ArrayList<>();
    private static int currentGroupIndex = -1;
    /**
     * Scroll offset saved per group id, so switching back to a group restores its position.
     */
    private static final Map<Integer, Integer> groupScrollOffsets = new HashMap<>();
    private final String name;
    private final ItemStack icon;
    private final double cooldown;
    private final boolean isHoldable;
    private final double holdLength;
    private final boolean continueHold;
    private final double decreasingHold;
    private final String uniqueId;

    /**
     * Maps a slot key (0–4) to an ability. With five or fewer abilities the slot is the list
     * index; with more it is rotated by scrollOffset, e.g. 7 abilities, offset 5, slot 3 gives (5
     * + 3) % 7 = 1.
     */
    private static AbilityWheel getAbilityAtIndex(int index) {
        if (index < 0 || index >= 5 || abilityCount == 0 || activeAbilities.isEmpty()) return null;
        int abilityIndex;
        if (abilityCount <= 5) {
            if (index >= abilityCount) return null;
            abilityIndex = index;
        } else {
            abilityIndex = (scrollOffset + index) % abilityCount;
        }
        // Guards against abilityCount being larger than the list it describes.
        if (abilityIndex >= activeAbilities.size()) return null;
        return activeAbilities.get(abilityIndex);
    }

    /**
     * Only acts when more than five abilities exist. It saves the new offset for the group but
     * leaves scrollOffset alone; onClientTick changes it once the animation has moved a full slot.
     */
    private static void scrollUp() {
        if (abilityCount <= 5) return;
        int newOffset = (scrollOffset - 1 + abilityCount) % abilityCount;
        groupScrollOffsets.put(activeGroups.get(currentGroupIndex), newOffset);
        targetScrollY += SLOT_HEIGHT;
    }

    private static void scrollDown() {
        if (abilityCount <= 5) return;
        int newOffset = (scrollOffset + 1) % abilityCount;
        groupScrollOffsets.put(activeGroups.get(currentGroupIndex), newOffset);
        targetScrollY -= SLOT_HEIGHT;
    }

    /**
     * Wraps around, so going left from index 0 with three groups lands on index 2; with one group
     * or none it does nothing.
     */
    private static void scrollGroupLeft() {
        if (activeGroups.size() <= 1) return;
        currentGroupIndex = (currentGroupIndex - 1 + activeGroups.size()) % activeGroups.size();
        enableAbilityGroup(activeGroups.get(currentGroupIndex));
        HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroups.get(currentGroupIndex), -1, AbilityPayload.ActionType.GROUP_SCROLL_LEFT, System.currentTimeMillis()));
    }

    private static void scrollGroupRight() {
        if (activeGroups.size() <= 1) return;
        currentGroupIndex = (currentGroupIndex + 1) % activeGroups.size();
        enableAbilityGroup(activeGroups.get(currentGroupIndex));
        HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroups.get(currentGroupIndex), -1, AbilityPayload.ActionType.GROUP_SCROLL_RIGHT, System.currentTimeMillis()));
    }

    /**
     * cooldown and holdLength are multiplied by 1000 wherever they are compared with millisecond
     * times, so they are in seconds; decreasingHold scales elapsed milliseconds.
     */
    public AbilityWheel(String name, String uniqueId, ItemStack icon, double cooldown, boolean isHoldable, double holdLength, boolean continueHold, double decreasingHold) {
        this.name = name;
        this.uniqueId = uniqueId;
        this.icon = icon;
        this.cooldown = cooldown;
        this.isHoldable = isHoldable;
        this.holdLength = holdLength;
        this.continueHold = continueHold;
        this.decreasingHold = decreasingHold;
    }

    public String getName() {
        return name;
    }

    public ItemStack getIcon() {
        return icon;
    }

    /**
     * Server-sent cooldown end times in epoch milliseconds, keyed by ability uniqueId; static, so
     * they outlive the AbilityWheel instances rebuilt on each group switch.
     */
    private static final Map<String, Long> syncedCooldowns = new HashMap<>();
    /**
     * Last accumulated hold time from the server per uniqueId, paired with lastHoldSyncTime to
     * work out decay since that sync.
     */
    private static final Map<String, Long> syncedAccumulatedHold = new HashMap<>();
    /**
     * Local cooldown end times set on activation, so the meter shows before the server confirms.
     */
    private static final Map<String, Long> clientPredictedCooldowns = new HashMap<>();
    private static final Map<String, Long> lastHoldSyncTime = new HashMap<>();
    private long clientHoldStartTime = 0L; // when the current hold started on this client
    private static final int CURRENT_GROUP = 1;

    /**
     * Replaces the whole synced cooldown map, so an ability missing from the payload is no longer
     * counted as cooling down by the server.
     */
    public static void updateFromSyncPayload(AbilitySyncPayload payload) {
        syncedCooldowns.clear();
        syncedCooldowns.putAll(payload.cooldownMap());
        // Abilities that went on cooldown stop any hold in progress
        for (String abilityId : payload.cooldownMap().keySet()) {
            for (AbilityWheel ability : activeAbilities) {
                if (ability.uniqueId.equals(abilityId)) {
                    ability.onHoldEndClient();
                }
            }
            // Dropping the held slot also stops its HOLD_TICK messages.
            activeHeldAbilities.entrySet().removeIf(entry -> abilityId.equals(entry.getValue().uniqueId));
        }
        // Hold progress is cleared for abilities on cooldown before the new hold values are
        // written, so a hold value in the same payload still wins.
        payload.cooldownMap().keySet().forEach(abilityId -> {
            syncedAccumulatedHold.remove(abilityId);
            lastHoldSyncTime.remove(abilityId);
        });
        for (Map.Entry<String, Long> entry : payload.accumulatedHoldMap().entrySet()) {
            String abilityId = entry.getKey();
            syncedAccumulatedHold.put(abilityId, entry.getValue());
            // The local receipt time is the starting point for decay in getHoldProgress.
            lastHoldSyncTime.put(abilityId, System.currentTimeMillis());
        }
        // The server's value now covers these abilities, so the local guesses are dropped.
        payload.cooldownMap().keySet().forEach(clientPredictedCooldowns::remove);
    }

    /**
     * Uses whichever end time is later, the server's or the local prediction, clamped at zero.
     * E.g. a 5 s cooldown just pressed and not yet synced gives about 5000 from the prediction
     * alone.
     */
    public long getRemainingCooldownMillis() {
        if (cooldown <= 0) return 0L;
        Long syncedEndTime = syncedCooldowns.get(uniqueId);
        Long predictedEndTime = clientPredictedCooldowns.get(uniqueId);
        long syncedRemaining = syncedEndTime != null ? Math.max(0L, syncedEndTime - System.currentTimeMillis()) : 0L;
        long predictedRemaining = predictedEndTime != null ? Math.max(0L, predictedEndTime - System.currentTimeMillis()) : 0L;
        return Math.max(syncedRemaining, predictedRemaining);
    }

    public boolean hasCooldown() {
        return cooldown > 0;
    }

    public float getCooldownProgress() {
        long remaining = getRemainingCooldownMillis();
        if (remaining == 0) return 0f;
        // Fraction of the full cooldown still left, capped at 1; 2500 ms left of a 5 s cooldown
        // gives 0.5.
        return Math.min(1.0f, (float)(remaining / (cooldown * 1000)));
    }

    protected boolean isOnCooldown() {
        return getRemainingCooldownMillis() > 0;
    }

    /**
     * A nonzero start time is what marks the ability as held (isClientHolding). No start is
     * recorded while on cooldown, so the meter does not rise then.
     */
    public void onHoldStartClient() {
        // Start tracking hold time for smooth local progress 
        if (!isHoldable || isOnCooldown()) return;
        clientHoldStartTime = System.currentTimeMillis();
    }

    public void onHoldEndClient() {
        if (!isHoldable) return;
        clientHoldStartTime = 0;
    }

    /**
     * Takes elapsed milliseconds times decreasingHold off accumulatedHoldMillis, never below 0;
     * e.g. 50 ms at 0.5 removes 25.
     */
    public void onHoldDecayTickClient() {
        if (decreasingHold == 0 || accumulatedHoldMillis <= 0) return;
        long now = System.currentTimeMillis();
        long delta = now - lastHoldUpdateTime;
        lastHoldUpdateTime = now;
        long decayMillis = (long)(delta * decreasingHold);
        accumulatedHoldMillis = Math.max(0, accumulatedHoldMillis - decayMillis);
    }

    public void startClientCooldown() {
        if (cooldown <= 0) return;
        // The predicted end time is now plus the cooldown in milliseconds; 1.5 s gives now + 1500.
        clientPredictedCooldowns.put(uniqueId, System.currentTimeMillis() + (long)(cooldown * 1000));
    }

    public boolean hasHold() {
        return holdLength > 0;
    }
    /**
     * Adds the live hold time to the last synced value while held; otherwise takes off decay since
     * the last sync. E.g. holdLength 2, synced 500 ms, held 500 ms more gives 1000 / 2000 = 0.5;
     * not held with decreasingHold 0.5 and 1000 ms since sync, 500 - 500 gives 0.
     */
    public float getHoldProgress() {
        if (!isHoldable || holdLength <= 0) return 0;
        long baseHold = syncedAccumulatedHold.getOrDefault(uniqueId, 0L);
        long currentTime = System.currentTimeMillis();
        
        if (isClientHolding()) {
            baseHold += currentTime - clientHoldStartTime;
        } else if (decreasingHold > 0 && baseHold > 0) {
            // Apply time-based decay
            long lastSync = lastHoldSyncTime.getOrDefault(uniqueId, currentTime);
            long timeSinceSync = currentTime - lastSync;
            long decayAmount = (long)(timeSinceSync * decreasingHold);
            baseHold = Math.max(0, baseHold - decayAmount);
        }
        
        return (float) Math.min(1.0, (float) baseHold / (holdLength * 1000));
    }
    
    public boolean isClientHolding() {
        return clientHoldStartTime > 0;
    }

    /**
     * Size of the active group's ability list, as passed to setAbilityGroup.
     */
    private static int abilityCount = 0;
    /**
     * List index of the ability in the top visible slot.
     */
    private static int scrollOffset = 0;
    /**
     * Pixel offset of the scroll animation now applied to every slot; eased toward targetScrollY
     * during rendering.
     */
    private static float scrollOffsetY = 0f;
    private static float targetScrollY = 0f;
    private static final float SCROLL_ANIM_SPEED = 0.2f;
    private static final int TEXTURE_HEIGHT = 22;
    private static final int TEXTURE_WIDTH = 22;
    private static final int EXTENSION_WIDTH = 5;
    private static final int EXTENSION_HEIGHT = TEXTURE_HEIGHT;
    private static final int COOLDOWN_METER_WIDTH = 3;
    private static final int COOLDOWN_METER_HEIGHT = 18;
    private static final int SPACING = 7;
    /**
     * One slot step is 22 + 7 = 29 pixels, the amount a single scroll moves the target.
     */
    private static final int SLOT_HEIGHT = TEXTURE_HEIGHT + SPACING;

    public static boolean isCurrentAbilityGroup(int groupId) {
        return groupId == CURRENT_GROUP;
    }

    /**
     * Group id sent with every AbilityPayload; -1 before any group is set.
     */
    private static int activeGroupId = -1;
    private static List<AbilityWheel> activeAbilities = new ArrayList<>();

    /**
     * Registers the group with offset 0 the first time it is seen and makes it current. Held slots
     * are ended under the old group id before that id is replaced, so the server gets HOLD_END for
     * the group where the hold began.
     */
    private static void setAbilityGroup(int groupId, int abilityCount, List<AbilityWheel> abilities) {
        if (!activeGroups.contains(groupId)) {
            activeGroups.add(groupId);
            groupScrollOffsets.put(groupId, 0);
        }
        currentGroupIndex = activeGroups.indexOf(groupId);
        for (Map.Entry<Integer, AbilityWheel> entry : activeHeldAbilities.entrySet()) {
            HeroModNetworkHandler.sendToServer(new AbilityPayload(activeGroupId, entry.getKey(), AbilityPayload.ActionType.HOLD_END, System.currentTimeMillis()));
            entry.getValue().onHoldEndClient();
        }
        activeHeldAbilities.clear();
        keyHeldState.clear();
        activeGroupId = groupId;
        AbilityWheel.abilityCount = abilityCount;
        // Copies the given list so the static state does not share the caller's list.
        AbilityWheel.activeAbilities = new ArrayList<>(abilities);
        scrollOffset = groupScrollOffsets.get(groupId);
        scrollOffsetY = 0f;
        targetScrollY = 0f;
    }

    /**
     * Builds new AbilityWheel instances from the configs each time, so per-instance hold state
     * starts fresh while cooldowns keyed by uniqueId carry over. An unknown or empty group leaves
     * the current state unchanged.
     */
    public static void enableAbilityGroup(int groupId) {
        List<ServerAbilityManager.AbilityConfig> configs = AbilityPacketHandler.getAbilityConfigsForGroup(groupId);
        if (configs == null || configs.isEmpty()) {
            return;
        }
        List<AbilityWheel> abilities = configs.stream()
            .map(config -> new AbilityWheel(
                config.name,
                config.uniqueId,
                config.icon,
                config.cooldown,
                config.isHoldable,
                config.holdLength,
                config.continueHold,
                config.decreasingHold
            )).toList();
        setAbilityGroup(groupId, abilities.size(), abilities);
    }

    private static Set<Integer> clientGeneticAbilities = new HashSet<>();

    /**
     * Diffs the old and new id sets: removed ids are cleared, added ids are enabled. Enabling goes
     * through setAbilityGroup, so the wheel switches to the group that was added.
     */
    public static void updateGeneticAbilities(GeneticAbilitySyncPayload payload) {
        Set<Integer> newGeneticAbilities = payload.geneticAbilities();
        // Remove abilities that are no longer in the set
        for (int abilityId : clientGeneticAbilities) {
            if (!newGeneticAbilities.contains(abilityId)) {
                clearAbilityGroup(abilityId);
            }
        }
        // Add new abilities
        for (int abilityId : newGeneticAbilities) {
            if (!clientGeneticAbilities.contains(abilityId)) {
                enableAbilityGroup(abilityId);
            }
        }
        // Copied so later changes to the payload's set cannot affect the stored set.
        clientGeneticAbilities = new HashSet<>(newGeneticAbilities);
    }

    /**
     * Removes only this group from the rotation; the shared cooldown and hold maps are kept.
     */
    public static void clearAbilityGroup(int groupId) {
        // For genetic abilities, removing just removes from active groups, not resets everything
        if (activeGroups.contains(groupId)) {
            int idx = activeGroups.indexOf(groupId);
            // idx is an int, so this removes by position and not by the Integer value.
            activeGroups.remove(idx);
            groupScrollOffsets.remove(groupId);
            // If currentGroupIndex was at or after this group, shift
            if (currentGroupIndex == idx) {
                // If no groups left, reset all
                if (activeGroups.isEmpty()) {
                    currentGroupIndex = -1;
                    abilityCount = 0;
                    activeAbilities.clear();
                } else {
                    // Move to previous group, or 0 if at 0
                    currentGroupIndex = Math.max(0, idx - 1);
                    enableAbilityGroup(activeGroups.get(currentGroupIndex));
                }
            } else if (currentGroupIndex > idx) {
                // Keeps currentGroupIndex on the same group after the list shrinks; with groups
                // [4, 7, 9] and current index 2 (group 9), removing 7 leaves index 1, still group
                // 9.
                currentGroupIndex--;
            }
        }
    }

    /**
     * Clears every piece of static state, so the next session starts without groups, offsets or
     * cooldowns from this one.
     */
    @SubscribeEvent
    public static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        currentGroupIndex = -1;
        activeGroupId = -1;
        abilityCount = 0;
        scrollOffset = 0;
        scrollOffsetY = 0f;
        targetScrollY = 0f;
        keyHeldState.clear();
        activeGroups.clear();
        activeAbilities.clear();
        syncedCooldowns.clear();
        lastHoldSyncTime.clear();
        groupScrollOffsets.clear();
        activeHeldAbilities.clear();
        syncedAccumulatedHold.clear();
        clientGeneticAbilities.clear();
        clientPredictedCooldowns.clear();
    }

    @SubscribeEvent
    public static void onRenderOverlay(CustomizeGuiOverlayEvent event) {
        if (isCurrentAbilityGroup(1) && abilityCount > 0) {
            renderAbilityWheel(event.getGuiGraphics(), abilityCount);
        }
    }

    /**
     * Lays out a column of up to five slots, centered vertically near the right edge of the
     * screen; with five slots the height is 5 × 29 - 7 = 138 pixels.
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

        if (!activeGroups.isEmpty()) {
            // The int addition happens before the string join, so index 1 of 3 groups shows as
            // "2/3".
            String groupName = currentGroupIndex + 1 + "/" + activeGroups.size();
            guiGraphics.drawString(Minecraft.getInstance().font, groupName, x + 4, viewBottom + 3 + 20, 0xFFFFFF);
        }

        // Ease the scroll animation towards its target
        if (scrollOffsetY != targetScrollY) {
            float diff = targetScrollY - scrollOffsetY;
            scrollOffsetY += diff * SCROLL_ANIM_SPEED;
            // Once the remaining distance is under half a pixel the offset snaps to the target, so
            // the tick's full-slot check can be reached.
            if (Math.abs(diff) < 0.5f) {
                scrollOffsetY = targetScrollY;
            }
        }

        RenderSystem.setShaderTexture(0, ABILITY_BOX);
        // Clip to the visible column (scissor works in window pixels, origin at the bottom)
        RenderSystem.enableScissor(
            (int) ((x - EXTENSION_WIDTH) * mc.getWindow().getGuiScale()),
            (int) (mc.getWindow().getHeight() - viewBottom * mc.getWindow().getGuiScale()),
            (int) (27.0 * mc.getWindow().getGuiScale()),
            (int) (totalHeight * mc.getWindow().getGuiScale()));

        // While animating, draw one extra slot on each side
        int startOffset = scrollOffsetY != 0 ? -1 : 0;
        // Slots -1 and 5 let the row entering and the row leaving show during the slide; the
        // scissor clips their outside parts.
        int endOffset = scrollOffsetY != 0 ? 5 : 4;
        for (int i = startOffset; i <= endOffset; i++) {
            // Adding abilityCount keeps the index from going negative when i is -1 and
            // scrollOffset is 0.
            int abilityIndex = (scrollOffset + i + abilityCount) % abilityCount;
            AbilityWheel ability = activeAbilities.get(abilityIndex);
            int y = viewTop + Math.round(i * SLOT_HEIGHT + scrollOffsetY);
            // Skips slots lying fully outside the view; with fewer than five abilities this also
            // drops the rows past the last real slot.
            if (y + TEXTURE_HEIGHT < viewTop || y > viewBottom) continue;

            // The narrow extension on the left holds the meter and is drawn only for abilities
            // that have a cooldown or can be held.
            boolean hasVisualExtension = ability.hasCooldown() || ability.isHoldable;
            if (hasVisualExtension) {
                RenderSystem.setShaderTexture(0, ABILITY_BOX_EXTENSION);
                guiGraphics.blit(ABILITY_BOX_EXTENSION, x - EXTENSION_WIDTH, y, 0f, 0f, EXTENSION_WIDTH, EXTENSION_HEIGHT, EXTENSION_WIDTH, EXTENSION_HEIGHT);
            }

            // A running cooldown takes precedence over the hold meter.
            if (ability.hasCooldown() && ability.isOnCooldown()) {
                float cooldownProgress = ability.getCooldownProgress();
                // Meter height scales from 0 to 18 pixels; half a cooldown gives 9.
                int cooldownHeight = Math.round(COOLDOWN_METER_HEIGHT * cooldownProgress);
                int cooldownY = y + (TEXTURE_HEIGHT - cooldownHeight);
                RenderSystem.setShaderTexture(0, COOLDOWN_METER);
                // Starting the source at 18 - height shows the bottom part of the texture, so the
                // meter grows upward from the slot's base.
                guiGraphics.blit(COOLDOWN_METER, x - EXTENSION_WIDTH + 2, cooldownY - 2, 0f, COOLDOWN_METER_HEIGHT - cooldownHeight, COOLDOWN_METER_WIDTH, cooldownHeight, COOLDOWN_METER_WIDTH, COOLDOWN_METER_HEIGHT);
            } else if (ability.hasHold()) {
                float holdProgress = ability.getHoldProgress();
                int holdHeight = Math.round(COOLDOWN_METER_HEIGHT * holdProgress);
                int holdY = y + (TEXTURE_HEIGHT - holdHeight);
                RenderSystem.setShaderTexture(0, COOLDOWN_METER);
                guiGraphics.blit(COOLDOWN_METER, x - EXTENSION_WIDTH + 2, holdY - 2, 0f, COOLDOWN_METER_HEIGHT - holdHeight, COOLDOWN_METER_WIDTH, holdHeight, COOLDOWN_METER_WIDTH, COOLDOWN_METER_HEIGHT);
            }

            RenderSystem.setShaderTexture(0, ABILITY_BOX);
            guiGraphics.blit(ABILITY_BOX, x, y, 0f, 0f, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

            ItemStack icon = ability.getIcon();
            if (!icon.isEmpty()) {
                // The 16-pixel item icon is inset 3 pixels inside the 22-pixel box.
                guiGraphics.renderItem(icon, x + 3, y + 3);
            }
        }
        RenderSystem.disableScissor();

        // The arrows are drawn only when there are more abilities than the five slots can show.
        if (abilityCount > 5) {
            RenderSystem.setShaderTexture(0, ARROW_UP);
            guiGraphics.blit(ARROW_UP, x, viewTop - TEXTURE_HEIGHT - 3, 0f, 0f, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
            RenderSystem.setShaderTexture(0, ARROW_DOWN);
            guiGraphics.blit(ARROW_DOWN, x, viewBottom + 3, 0f, 0f, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }
    }
}
