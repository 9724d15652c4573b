/*
 * Drives the client-side ability HUD and input. Each instance describes one ability: its cooldown,
 * hold meter settings and icon. Static state holds the active group, its ability list, the scroll
 * position and the per-id timing maps that every instance shares. At the end of each client tick,
 * onClientTick reads the seven ability keybinds, sends AbilityPayload actions to the server, and
 * mirrors them locally as predicted cooldowns or hold timers. Server data arrives through
 * setAbilityGroup, clearAbilityGroup, updateScrollPosition and updateFromSyncPayload, which
 * replace that static state. Each overlay render animates the scroll and draws up to five slots on
 * the right edge with their meters, and the tick handler commits the scroll once the animation has
 * moved a full slot.
 */
package me.lanvanex.yeetsheroes.client.ability;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityScrollPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilitySyncPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AbilityWheel {
    private static final ResourceLocation ABILITY_BOX = ResourceLocation.fromNamespaceAndPath("yeetsheroes","textures/gui/sprites/empty_box.png");
    private static final ResourceLocation ABILITY_BOX_EXTENSION = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/empty_box_extension.png");
    private static final ResourceLocation COOLDOWN_METER= ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/cooldown_meter.png");
    private static final ResourceLocation ARROW_UP = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/up_button.png");
    private static final ResourceLocation ARROW_DOWN = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/gui/sprites/down_button.png");

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases; acting only on END keeps each key
        // edge and each packet to once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // 1. HOLDABLE ABILITIES (Check every tick)
        for (int i = 0; i < 5; i++) {
            KeyMapping key = Keybinds.ABILITY_KEYS[i];
            // A slot that is mid-hold keeps the ability that started the hold, so scrolling during
            // a hold still ends and ticks that same ability rather than whatever now sits in the
            // slot.
            AbilityWheel ability = activeHeldAbilities.containsKey(i) ? activeHeldAbilities.get(i) : getAbilityAtIndex(i);

            if (ability != null && ability.isHoldable) {
                boolean isCurrentlyDown = key.isDown();
                // Edge detection: keyHeldState stores each slot's key state from the previous
                // tick, defaulting to released, so a press or a release is reported only once.
                boolean wasDown = keyHeldState.getOrDefault(i, false);

                // Trigger Hold Start
                if (isCurrentlyDown && !wasDown) {
                    // The server is told first; then the client starts its own hold timer for the
                    // meter and records the slot, so step 3 sends HOLD_TICK for it.
                    HeroModNetworkHandler.sendToServer(new AbilityPayload(
                            activeGroupId,
                            i,
                            AbilityPayload.ActionType.HOLD_START,
                            System.currentTimeMillis()
                    ));
                    ability.onHoldStartClient();
                    activeHeldAbilities.put(i, ability);
                }
                // Trigger Hold End
                else if (!isCurrentlyDown && wasDown) {
                    HeroModNetworkHandler.sendToServer(new AbilityPayload(
                            activeGroupId,
                            i,
                            AbilityPayload.ActionType.HOLD_END,
                            System.currentTimeMillis()
                    ));
                    ability.onHoldEndClient();
                    activeHeldAbilities.remove(i);
                }
                // Only holdable slots write their state here; a slot whose ability isn't holdable
                // keeps whatever value it last stored.
                keyHeldState.put(i, isCurrentlyDown);
            }
        }

        // 2. NON-HOLDABLE ABILITIES & SCROLLING (Check for clicks)
        for (int i = 0; i < Keybinds.ABILITY_KEYS.length; i++) {
            // consumeClick takes one queued press per key per tick. Indices 0 to 4 are ability
            // slots, 5 scrolls up and 6 scrolls down. A click on a holdable slot is consumed
            // without sending anything.
            if (Keybinds.ABILITY_KEYS[i].consumeClick()) {
                // Non-Holdable activation
                if (i <= 4) {
                    AbilityWheel ability = getAbilityAtIndex(i);
                    // Cooldown is judged locally from the larger of the server and predicted end
                    // times. While it is running, the return leaves the whole handler, so later
                    // keys, hold ticks, decay and the scroll check wait until the next tick.
                    if (ability != null && !ability.isHoldable) {
                        // Cooldown Check
                        if (ability.isOnCooldown()) return;

                        HeroModNetworkHandler.sendToServer(new AbilityPayload(
                                activeGroupId,
                                i,
                                AbilityPayload.ActionType.ACTIVATE,
                                System.currentTimeMillis()
                        ));

                        // Predicts the cooldown at once, so the meter fills and further clicks are
                        // blocked before the server's sync arrives; updateFromSyncPayload drops
                        // the prediction for any id it confirms.
                        ability.startClientCooldown();
                    }
                }
                // Scrolling
                else if (i == 5) {
                    // Slot -1 marks a scroll action that belongs to no single ability. The local
                    // scrollUp only moves the animation target; the offset itself changes in the
                    // scroll step below.
                    HeroModNetworkHandler.sendToServer(new AbilityPayload(
                            activeGroupId,
                            -1,
                            AbilityPayload.ActionType.SCROLL_UP,
                            System.currentTimeMillis()
                    ));
                    scrollUp();
                } else if (i == 6) {
                    HeroModNetworkHandler.sendToServer(new AbilityPayload(
                            activeGroupId,
                            -1,
                            AbilityPayload.ActionType.SCROLL_DOWN,
                            System.currentTimeMillis()
                    ));
                    scrollDown();
                }
            }
        }

        // 3. HOLD TICK - Send updates for ALL ongoing holds
        for (Map.Entry<Integer, AbilityWheel> entry : activeHeldAbilities.entrySet()) {
            // Sent once per client tick for each held slot, for as long as the key stays down.
            HeroModNetworkHandler.sendToServer(new AbilityPayload(
                    activeGroupId,
                    entry.getKey(),
                    AbilityPayload.ActionType.HOLD_TICK,
                    System.currentTimeMillis()
            ));
        }

        // Update all ability decay ticks
        for (AbilityWheel ability : AbilityWheel.activeAbilities) {
            // Advances the per-instance decay counter for each ability in the active group.
            ability.onHoldDecayTickClient();
        }

        // -------------------- SCROLL HANDLING --------------------
        if (Math.abs(scrollOffsetY) >= 29f) {
            int direction = (targetScrollY > 0) ? -1 : 1;
            scrollOffset = (scrollOffset + direction + abilityCount) % abilityCount;

            // Both are reset to zero, so the slots snap back to their resting position, now
            // showing the new offset.
            scrollOffsetY = 0f;
            targetScrollY = 0f;
            System.out.println("Scroll Completed → New offset: " + scrollOffset);
        }
    }

    /**
     * The server's scroll is applied only for the active group, and it cancels any running
     * animation so the wheel snaps to the given offset.
     */
    public static void updateScrollPosition(AbilityScrollPayload payload) {
        if (activeGroupId == payload.groupId()) {
            scrollOffset = payload.scrollOffset();
            scrollOffsetY = 0f;
            targetScrollY = 0f;
            System.out.println("Updated client scroll position for group " + payload.groupId() + " to offset " + payload.scrollOffset());
        }
    }

    /**
     * For slots 0 to 4, whether the key was down on the previous tick.
     */
    private static final Map<Integer, Boolean> keyHeldState = new HashMap<>();
    /**
     * Maps a slot index to the ability being held from it. Entries are added on hold start and
     * removed on hold end, or when a sync puts that ability on cooldown.
     */
    private static final Map<Integer, AbilityWheel> activeHeldAbilities = new HashMap<>();
    /**
     * Per-instance held time in milliseconds; only onHoldDecayTickClient changes it, and never
     * below zero.
     */
    private long accumulatedHoldMillis = 0;
    /**
     * Wall-clock time of the previous decay step, used as the start of the next delta.
     */
    private long lastHoldUpdateTime = 0;
    /**
     * Maps a visible slot (0 to 4) to an ability. With five or fewer abilities the slot is the
     * list index; otherwise it is shifted by scrollOffset and wrapped. Example: 8 abilities,
     * offset 6, slot 3 gives (6 + 3) % 8 = 1. Returns null for slots beyond the group, for an
     * empty group, or for an index past the list size, since abilityCount is set separately from
     * the list.
     */
    private static AbilityWheel getAbilityAtIndex(int index) {
        // Only check indices 0-4
        if (index < 0 || index >= 5 || abilityCount == 0 || activeAbilities.isEmpty()) {
            return null;
        }

        int abilityIndex;
        if (abilityCount <= 5) {
            // No scrolling needed if 5 or fewer
            if (index >= abilityCount) return null;
            abilityIndex = index;
        } else {
            // Use scroll offset for > 5 abilities
            abilityIndex = (scrollOffset + index) % abilityCount;
        }

        // Check bounds against the activeAbilities list size
        if (abilityIndex >= activeAbilities.size()) return null;

        return activeAbilities.get(abilityIndex);
    }

    /**
     * Ignored when every ability fits in the five slots; otherwise the target moves one slot
     * height, and the render animation and tick handler do the rest.
     */
    private static void scrollUp() {
        if (abilityCount <= 5) return;
        targetScrollY += 29f;
    }

    private static void scrollDown() {
        if (abilityCount <= 5) return;
        targetScrollY -= 29f;
    }
    private final String name;
    private final ItemStack icon;
    /**
     * Cooldown length in seconds, since it is multiplied by 1000 wherever it becomes milliseconds;
     * zero or less means no cooldown.
     */
    private final double cooldown;
    private final boolean isHoldable;
    /**
     * Seconds of holding that fill the meter; getHoldProgress divides held milliseconds by
     * holdLength * 1000.
     */
    private final double holdLength;
    private final boolean continueHold;
    /**
     * Milliseconds lost per elapsed millisecond while not holding; 0 disables decay. Example: 0.5
     * with 400 ms elapsed removes 200 ms.
     */
    private final double decreasingHold;
    /**
     * Key into the shared static maps, matched against the ids in the server's sync maps.
     */
    private final String uniqueId;
    public AbilityWheel(String name, String uniqueId, ItemStack icon, double cooldown,
                        boolean isHoldable, double holdLength, boolean continueHold,
                        double decreasingHold) {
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
     * Server end time in epoch milliseconds per ability id, replaced wholesale by each sync
     * payload.
     */
    private static final Map<String, Long> syncedCooldowns = new HashMap<>();
    /**
     * Server-reported held milliseconds per ability id, the base of the hold meter.
     */
    private static final Map<String, Long> syncedAccumulatedHold = new HashMap<>();
    /**
     * Locally predicted cooldown end times, kept until a server sync includes that id.
     */
    private static final Map<String, Long> clientPredictedCooldowns = new HashMap<>();
    /**
     * Local time each hold value arrived, the reference point for decay on the display side.
     */
    private static final Map<String, Long> lastHoldSyncTime = new HashMap<>();
    /**
     * Local wall-clock time the key went down, or 0 when not holding; isClientHolding tests it.
     */
    private long clientHoldStartTime = 0;
    private static final int CURRENT_GROUP = 1;
    /**
     * Any id in the cooldown map has just gone on cooldown. Its local hold timer is stopped and it
     * is removed from the held slots, which also stops step 3 sending HOLD_TICK for it.
     */
    public static void updateFromSyncPayload(AbilitySyncPayload payload) {
        // Update cooldown sync data
        syncedCooldowns.clear();
        syncedCooldowns.putAll(payload.cooldownMap());
        for (String abilityId : payload.cooldownMap().keySet()) {
            for (AbilityWheel ability : activeAbilities) {
                if (ability.uniqueId.equals(abilityId)) {
                    ability.onHoldEndClient();
                }
            }
            activeHeldAbilities.entrySet().removeIf(entry -> abilityId.equals(entry.getValue().uniqueId));
        }

        // 1. DELETE all previous hold data for all abilities in the cooldown map
        // This ensures "dead" holds from previous payloads are cleared.
        payload.cooldownMap().keySet().forEach(abilityId -> {
            syncedAccumulatedHold.remove(abilityId);
            lastHoldSyncTime.remove(abilityId);
        });

        // 2. ADD all new holds from the current payload.
        // This ensures all live holds are added.
        for (Map.Entry<String, Long> entry : payload.accumulatedHoldMap().entrySet()) {
            String abilityId = entry.getKey();
            syncedAccumulatedHold.put(abilityId, entry.getValue());
            // Stamped with local time, so the decay in getHoldProgress counts from when the packet
            // arrived. Because the deletion step runs first, an id present in both maps keeps the
            // new hold value.
            lastHoldSyncTime.put(abilityId, System.currentTimeMillis());
        }

        // Clear predicted cooldowns that server has now confirmed
        payload.cooldownMap().keySet().forEach(clientPredictedCooldowns::remove);
    }

    /**
     * Returns the larger of the server and predicted remaining times, each floored at zero. A
     * local prediction covers the gap before the server confirms, and a later server end time
     * wins. Expired or missing entries count as 0.
     */
    public long getRemainingCooldownMillis() {
        if (cooldown <= 0) return 0;

        Long syncedEndTime = syncedCooldowns.get(this.uniqueId);
        Long predictedEndTime = clientPredictedCooldowns.get(this.uniqueId);

        long syncedRemaining = syncedEndTime != null ?
                Math.max(0, syncedEndTime - System.currentTimeMillis()) : 0;
        long predictedRemaining = predictedEndTime != null ?
                Math.max(0, predictedEndTime - System.currentTimeMillis()) : 0;

        return Math.max(syncedRemaining, predictedRemaining);
    }

    public boolean hasCooldown() {
        return cooldown > 0;
    }

    /**
     * Fraction of the full cooldown still left: 1 just after activation, falling to 0. Example: a
     * 4 s cooldown with 1000 ms left gives 1000 / 4000 = 0.25; the min caps server end times that
     * are longer than the local cooldown.
     */
    public float getCooldownProgress() {
        long remainingMillis = getRemainingCooldownMillis();
        if (remainingMillis == 0) return 0f;

        return Math.min(1.0f, (float) (remainingMillis / (cooldown * 1000.0)));
    }

    protected boolean isOnCooldown() {
        return getRemainingCooldownMillis() > 0;
    }

    // Hold game logic

    public void onHoldStartClient() {
        // A hold started during a cooldown leaves clientHoldStartTime at 0, so the meter shows
        // only the server's value even though the caller has already sent HOLD_START.
        if (!isHoldable || isOnCooldown()) return;

        clientHoldStartTime = System.currentTimeMillis();
    }

    public void onHoldEndClient() {
        if (!isHoldable) return;

        clientHoldStartTime = 0;
    }

    /**
     * Works on the instance's accumulatedHoldMillis, not on the synced maps that drive the meter.
     * Decay is delta times decreasingHold, truncated to whole milliseconds.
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
        if (cooldown > 0) {
            // Stores an absolute end time: a 2.5 s cooldown pressed at time t ends at t + 2500.
            clientPredictedCooldowns.put(this.uniqueId, System.currentTimeMillis() + (long) (cooldown * 1000));
        }
    }

    // hold game ui
    public boolean hasHold() {
        return holdLength > 0;
    }

    /**
     * Starts from the server's held milliseconds. While the key is down it adds the time since the
     * local hold start; otherwise it subtracts decay since the last sync. It then divides by the
     * full hold length, capped at 1. Example: holdLength 2 and 1000 ms synced, held 500 ms
     * locally, gives 1500 / 2000 = 0.75.
     */
    public float getHoldProgress() {
        if (!isHoldable || holdLength <= 0.0) return 0f;

        // Get total hold time from server
        long baseHold = syncedAccumulatedHold.getOrDefault(this.uniqueId, 0L);
        long currentTime = System.currentTimeMillis();

        // If client is actively holding, add client-side accumulated time
        if (isClientHolding()) {
            baseHold += (currentTime - clientHoldStartTime);
        } else if (decreasingHold > 0 && baseHold > 0) {
            // SYNCHRONIZED DECAY: Calculate decay based on time since last server sync
            long lastSync = lastHoldSyncTime.getOrDefault(this.uniqueId, currentTime);
            long timeSinceSync = currentTime - lastSync;
            long decayAmount = (long)(timeSinceSync * decreasingHold);

            // Apply decay
            baseHold = Math.max(0, baseHold - decayAmount);
        }

        return (float) Math.min(1.0, (float) baseHold / (holdLength * 1000));
    }

    public boolean isClientHolding() {
        return clientHoldStartTime > 0;
    }



    /**
     * Number of abilities in the group as passed to setAbilityGroup; the scroll wrap and the
     * render loop take indices modulo this.
     */
    private static int abilityCount = 0;
    /**
     * Index of the ability shown in the top slot.
     */
    private static int scrollOffset = 0;
    /**
     * Current animated pixel shift of the slots, moved toward targetScrollY each frame.
     */
    private static float scrollOffsetY = 0;
    private static float targetScrollY = 0;
    /**
     * Fraction of the remaining distance covered per render frame, so the animation eases out.
     */
    private static final float SCROLL_ANIM_SPEED = 0.2f;

    private static final int TEXTURE_HEIGHT = 22;
    private static final int TEXTURE_WIDTH = 22;
    private static final int EXTENSION_WIDTH = 5;
    private static final int EXTENSION_HEIGHT = 22;
    private static final int COOLDOWN_METER_WIDTH = 3;
    private static final int COOLDOWN_METER_HEIGHT = 18;
    private static final int SPACING = 7;
    /**
     * Distance between the tops of neighbouring slots, 29 px, which is also the scroll step.
     */
    private static final int SLOT_HEIGHT = TEXTURE_HEIGHT + SPACING;

     /**
      * Compares only its argument with 1 and does not read activeGroupId.
      */
     public static boolean isCurrentAbilityGroup(int groupID) {
         return groupID == 1;

     }

    private static int activeGroupId = -1;
    /**
     * setAbilityGroup replaces this with a new list, so later changes to the caller's list do not
     * reach the wheel.
     */
    private static List<AbilityWheel> activeAbilities = new ArrayList<>();

    /**
     * Resets the scroll to the top for the new group; keyHeldState, activeHeldAbilities and the
     * id-keyed timing maps are left untouched.
     */
    public static void setAbilityGroup(int groupId, int abilityCount, List<AbilityWheel> abilities) {
        activeGroupId = groupId;
        AbilityWheel.abilityCount = abilityCount;
        activeAbilities = new ArrayList<>(abilities);
        scrollOffset = 0;
        scrollOffsetY = 0;
        targetScrollY = 0;
        System.out.println("Set group " + groupId + " with " + abilityCount + " abilities.");
    }

    /**
     * Ignored unless the id matches the active group; setting abilityCount to 0 stops the overlay
     * from drawing.
     */
    public static void clearAbilityGroup(int groupId) {
        if (activeGroupId == groupId) {
            activeGroupId = -1;
            abilityCount = 0;
            activeAbilities.clear();
            scrollOffset = 0;
            scrollOffsetY = 0;
            targetScrollY = 0;
            System.out.println("Cleared ability group " + groupId);
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(CustomizeGuiOverlayEvent event) {
        // Since the group check is passed the value 1, drawing effectively depends only on
        // abilityCount.
        if (isCurrentAbilityGroup(1) && abilityCount > 0) { // replace 1 with the group to use
            renderAbilityWheel(event.getGuiGraphics(), abilityCount);
        }

    }
    /**
     * x places the box 14 px in from the right edge. With five slots, totalHeight is 5 * 29 - 7 =
     * 138, centred vertically, so viewTop = centerY - 69.
     */
    private static void renderAbilityWheel(GuiGraphics guiGraphics, int abilityCount) {
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();
        int visibleSlots = Math.min(5, abilityCount);
        int totalHeight = visibleSlots * SLOT_HEIGHT - SPACING;
        int x = screenWidth - TEXTURE_WIDTH - 14; // right edge

        int centerY = screenHeight / 2;
        int viewTop = centerY - totalHeight / 2;
        int viewBottom = viewTop + totalHeight;

        // --------------------------
        // SMOOTH SCROLL ANIMATION
        // --------------------------
        if (scrollOffsetY != targetScrollY) {
            // Each frame moves 20% of the remaining distance and snaps once under half a pixel, so
            // the animation advances per render frame, not per tick. Example: moving from 0 toward
            // 29, the first frame reaches 5.8.
            float diff = targetScrollY - scrollOffsetY;
            scrollOffsetY += diff * SCROLL_ANIM_SPEED;
            if (Math.abs(diff) < 0.5f) {
                scrollOffsetY = targetScrollY;
            }
        }

        RenderSystem.setShaderTexture(0, ABILITY_BOX);

        // The scissor takes window pixels with the origin at the bottom-left, so GUI coordinates
        // are scaled by the GUI scale and Y is flipped from the window height. The box covers the
        // extension and slot column over the visible height.
        RenderSystem.enableScissor(
                (int)((x - EXTENSION_WIDTH) * mc.getWindow().getGuiScale()),
                (int)(mc.getWindow().getHeight() - viewBottom * mc.getWindow().getGuiScale()),
                (int)((TEXTURE_WIDTH + EXTENSION_WIDTH) * mc.getWindow().getGuiScale()),
                (int)(totalHeight * mc.getWindow().getGuiScale())
        );

        // While animating, one extra slot above and below is drawn so the row sliding in is
        // visible; the scissor hides the overflow.
        int startOffset = (scrollOffsetY != 0) ? -1 : 0;
        int endOffset = (scrollOffsetY != 0) ? 5 : 4;

        for (int i = startOffset; i <= endOffset; i++) {
            // Adding abilityCount keeps i = -1 non-negative before the modulo. With fewer than
            // five abilities the indices repeat, but those extra rows fall below viewBottom and
            // are culled.
            int abilityIndex = (scrollOffset + i + abilityCount) % abilityCount;
            AbilityWheel ability = activeAbilities.get(abilityIndex);

            // Slots sit SLOT_HEIGHT apart from viewTop and shift by the animated offset, rounded
            // to whole pixels.
            int y = viewTop + Math.round(i * SLOT_HEIGHT + scrollOffsetY);

            // Cull only when fully outside viewport
            if (y + TEXTURE_HEIGHT >= viewTop && y <= viewBottom) {

                // --- EXTENSION LOGIC (only for abilities with a cooldown or hold meter) ---
                boolean hasVisualExtension = ability.hasCooldown() || ability.isHoldable;

                // The extension is a 5 px strip left of the box that holds the meter.
                if (hasVisualExtension) {
                    RenderSystem.setShaderTexture(0, ABILITY_BOX_EXTENSION);
                    guiGraphics.blit(ABILITY_BOX_EXTENSION, x - EXTENSION_WIDTH, y, 0, 0, EXTENSION_WIDTH, EXTENSION_HEIGHT, EXTENSION_WIDTH, EXTENSION_HEIGHT);
                }

                // --- METER LOGIC ---
                if (ability.hasCooldown() && ability.isOnCooldown()) {
                    // --- COOLDOWN METER LOGIC ---
                    float cooldownProgress = ability.getCooldownProgress();

                    // Calculate the base height and Y position to fill from the bottom up
                    int cooldownHeight = Math.round(COOLDOWN_METER_HEIGHT * cooldownProgress);
                    // Meter height is 18 px times progress and fills upward. The source v of 18 -
                    // height shows the texture's bottom rows, and the -2 puts the meter's bottom
                    // at y + 20. Example: progress 0.5 gives height 9, drawn from y + 11 to y +
                    // 20.
                    int cooldownY = y + (TEXTURE_HEIGHT - cooldownHeight);
                    RenderSystem.setShaderTexture(0, COOLDOWN_METER);

                    // 1. EXTENDED METER OVERLAY (3 pixels wide, drawn inside the extension)
                    guiGraphics.blit(COOLDOWN_METER,
                            (x - EXTENSION_WIDTH) + 2, // Start X
                            cooldownY - 2,             // Start Y (adjusted)
                            0, 18 - cooldownHeight,
                            3, cooldownHeight, // Width: 3, Height: calculated cooldownHeight
                            3, 18                // Source Texture Dimensions
                    );

                } else if (ability.hasHold()) {
                    // Reached only when no cooldown is running, so a running cooldown meter takes
                    // the place of the hold meter.
                    float holdProgress = ability.getHoldProgress();

                    // Calculate the base height and Y position to fill from the bottom up
                    int holdHeight = Math.round(COOLDOWN_METER_HEIGHT * holdProgress);
                    int holdY = y + (TEXTURE_HEIGHT - holdHeight);
                    RenderSystem.setShaderTexture(0, COOLDOWN_METER);

                    // 1. EXTENDED METER OVERLAY
                    guiGraphics.blit(COOLDOWN_METER,
                            (x - EXTENSION_WIDTH) + 2,
                            holdY - 2,
                            0, 18 - holdHeight,
                            3, holdHeight,
                            3, 18
                    );
                }

                // --- BASE ICON RENDERING ---

                RenderSystem.setShaderTexture(0, ABILITY_BOX);
                // The box is drawn after the meter, and the icon after the box at a 3 px inset, so
                // each layer sits on top of the last.
                guiGraphics.blit(ABILITY_BOX, x, y, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

                ItemStack icon = ability.getIcon();
                if (!icon.isEmpty()) {
                    guiGraphics.renderItem(icon, x + 3, y + 3);
                }
            }
        }


        // Disabled before the arrows, which sit outside the scissor box.
        RenderSystem.disableScissor();

        // Arrows appear only when scrolling is possible, 3 px above and below the view.
        if (abilityCount > 5) {
            RenderSystem.setShaderTexture(0, ARROW_UP);
            guiGraphics.blit(ARROW_UP, x, viewTop - TEXTURE_HEIGHT - 3, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

            RenderSystem.setShaderTexture(0, ARROW_DOWN);
            guiGraphics.blit(ARROW_DOWN, x, viewBottom + 3, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        }
    }

}
