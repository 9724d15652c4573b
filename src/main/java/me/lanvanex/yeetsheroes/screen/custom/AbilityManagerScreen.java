/*
 * Client screen that lists the ability groups the player currently has. From it the player can
 * enable or disable single abilities or whole groups, and set the hold lock of holdable abilities.
 * Opening it asks the server for the disabled set and shows a loading label until
 * handleDisabledAbilitiesSync delivers that set. After that, every toggle, expand or scroll
 * rebuilds the widget list through init or buildAbilityGroupWidgets. Toggles send a payload and
 * update the local maps at once, so the screen changes before any reply arrives. Rows are placed
 * from scrollOffset, and render draws them inside a clipped band between the title and the Done
 * button.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.client.huds.AbilityWheel;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;
import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager;
import me.lanvanex.yeetsheroes.network.packets.AbilityToggleLockPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityUsabilityPayload;
import me.lanvanex.yeetsheroes.network.packets.DisabledAbilitiesRequestPayload;
import me.lanvanex.yeetsheroes.network.packets.DisabledAbilitiesSyncPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AbilityManagerScreen extends Screen {
    private final Player player;

    /**
     * Used as a set: only key presence means disabled, and the value put is always true. It is
     * filled from the server sync and edited locally by the toggle methods.
     */
    private final Map<String, Boolean> disabledAbilities = new HashMap<>();
    /**
     * Also presence-only. It is seeded in the constructor from the wheel's synced locks, then
     * replaced by updateToggleLocked or edited by toggleAbilityLock.
     */
    private final Map<String, Boolean> screenToggleLocked = new HashMap<>();
    /**
     * Expanded group ids survive every widget rebuild for the life of this screen, so scrolling
     * and toggling keep each group open or closed.
     */
    private final Set<Integer> expandedGroups = new HashSet<>();
    /**
     * Recomputed on every init once data is loaded, and kept sorted with no duplicates.
     */
    private final List<Integer> availableGroups = new ArrayList<>();
    /**
     * Stays false until updateDisabledAbilities runs. Until then init shows only the title, the
     * Done button and the loading label.
     */
    private boolean dataLoaded = false;

    // Scroll functionality
    private int scrollOffset = 0;
    /**
     * Largest allowed scrollOffset: content height minus visible height, never below zero. Zero
     * hides the scrollbar.
     */
    private int maxScroll = 0;
    /**
     * Set by a press on the scrollbar track and cleared on any release. While it is set, drags
     * move the list and the thumb uses its other colour.
     */
    private boolean isScrolling = false;

    private static final int SCROLLBAR_WIDTH = 6;

    // Layout constants to avoid magic numbers
    private static final int TITLE_HEIGHT = 41;
    private static final int BOTTOM_BUTTON_HEIGHT = 35;
    private static final int ITEM_HEIGHT = 25;
    private static final int GROUP_HEADER_HEIGHT = 25; // Same as ITEM_HEIGHT
    /**
     * TITLE_HEIGHT plus PADDING gives 51, the scroll area top written as a literal elsewhere. The
     * visible band is height − TITLE_HEIGHT − BOTTOM_BUTTON_HEIGHT − 2·PADDING, which ends at
     * height − 45.
     */
    private static final int PADDING = 10;

    /**
     * Seeds the lock map before any server reply and requests the disabled set. The reply arrives
     * through handleDisabledAbilitiesSync, which passes it to updateDisabledAbilities and so flips
     * dataLoaded.
     */
    public AbilityManagerScreen(Player player) {
        super(Component.translatable("screen.yeetsheroes.ability_manager"));
        this.player = player;

        for (String id : AbilityWheel.getSyncedScreenToggleLocked()) {
            screenToggleLocked.put(id, true);
        }
        HeroModNetworkHandler.sendToServer(new DisabledAbilitiesRequestPayload());
    }

    /**
     * Combines three sources: genetic abilities active on the client, armor groups whose full set
     * the player wears, and active cybernetic groups. One group can come from more than one
     * source, so the list goes through a HashSet and is then sorted. For example, genetic [3, 1],
     * armor 3 and cybernetic 5 give [1, 3, 5].
     */
    private void gatherAvailableGroups() {
        availableGroups.clear();

        var geneticAbilities = AbilityWheel.getClientActiveAbilities();
        availableGroups.addAll(geneticAbilities);

        var armorGroups = AbilityHandler.getRegisteredArmorGroupIds();
        for (int groupId : armorGroups) {
            if (AbilityHandler.hasCompleteArmorSet(player, groupId)) {
                availableGroups.add(groupId);
            }
        }

        var cyberneticGroups = AbilityHandler.getRegisteredCyberneticGroupIds();
        for (int groupId : cyberneticGroups) {
            if (AbilityHandler.hasCyberneticActive(player, groupId)) {
                availableGroups.add(groupId);
            }
        }

        var uniqueGroups = new HashSet<>(availableGroups);
        availableGroups.clear();
        availableGroups.addAll(uniqueGroups);
        Collections.sort(availableGroups);
    }

    /**
     * Always updates the ability wheel's copy first, and forwards to this screen only when one is
     * open. A reply that arrives after the screen has closed still reaches the wheel. Nothing
     * happens without a local player.
     */
    public static void handleDisabledAbilitiesSync(DisabledAbilitiesSyncPayload packet) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null)
            return;

        AbilityWheel.updateDisabledAbilities(packet);

        if (minecraft.screen instanceof AbilityManagerScreen screen) {
            screen.updateDisabledAbilities(packet.disabledAbilities());
        }
    }

    /**
     * Replaces the local disabled set rather than merging into it, marks the data as loaded and
     * re-runs init, which then gathers groups and builds the rows.
     */
    public void updateDisabledAbilities(Set<String> disabledAbilityIds) {
        disabledAbilities.clear();
        for (String id : disabledAbilityIds) {
            disabledAbilities.put(id, true);
        }
        dataLoaded = true;
        init(minecraft, width, height);
    }

    /**
     * Replaces the lock map as a whole and re-runs init so the lock button labels follow the new
     * set.
     */
    public void updateToggleLocked(Set<String> screenToggleLockedIds) {
        screenToggleLocked.clear();
        for (String id : screenToggleLockedIds) {
            screenToggleLocked.put(id, true);
        }
        init(minecraft, width, height);
    }

    /**
     * Runs on open and resize, and whenever this class re-runs init after a change. Once data is
     * loaded, it recomputes groups and maxScroll and clamps scrollOffset before building rows. So
     * a collapse that shortens the list pulls the offset back into range: offset 36 with a new
     * maxScroll of 0 becomes 0.
     */
    @Override
    protected void init() {
        super.init();

        // The title and Done button added here last only in the loading state.
        // buildAbilityGroupWidgets starts with clearWidgets and adds its own copies.
        addRenderableWidget(new AbstractWidget(width / 2 - 100, 10, 200, 20, title) {
            @Override
            public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                guiGraphics.drawCenteredString(font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2,
                        0xFFFFFF);
            }

            @Override
            protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
                narrationElementOutput.add(NarratedElementType.TITLE, getMessage());
            }
        });

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(width / 2 - 100, height - 30, 200, 20)
                .build());

        // Calculate content height and max scroll
        if (dataLoaded) {
            gatherAvailableGroups();
            // Example: a screen 240 pixels high gives 240 − 41 − 35 − 20 = 144 visible pixels.
            // Content of 180 then gives maxScroll 36.
            int visibleHeight = height - TITLE_HEIGHT - BOTTOM_BUTTON_HEIGHT - 2 * PADDING;
            int contentHeight = calculateContentHeight();
            maxScroll = Math.max(0, contentHeight - visibleHeight);

            // Clamp scroll offset to valid range
            scrollOffset = Math.clamp(scrollOffset, 0, maxScroll);
            buildAbilityGroupWidgets();
        } else {
            // Add loading indicator (a simple non-interactive widget)
            addRenderableWidget(new AbstractWidget(width / 2 - 50, height / 2, 100, 20,
                    Component.literal("Loading...")) {
                @Override
                public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                    guiGraphics.drawCenteredString(font, getMessage(), getX() + width / 2, getY(), 0xFFFFFF);
                }

                @Override
                protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
                    narrationElementOutput.add(NarratedElementType.TITLE, getMessage());
                }
            });
        }
    }

    /**
     * Must follow the same layout as buildAbilityGroupWidgets: 25 per group header, and for each
     * expanded group 25 per ability plus 5 spacing. Three groups, one of them expanded with four
     * abilities, give 75 + 100 + 5 = 180.
     */
    private int calculateContentHeight() {
        int totalHeight = 0;
        for (int groupId : availableGroups) {
            totalHeight += GROUP_HEADER_HEIGHT;

            boolean isExpanded = expandedGroups.contains(groupId);
            if (isExpanded) {
                // Sized from the same per-group ability list that the rows are built from, so the
                // computed height matches the rows.
                var abilities = AbilityPacketHandler.getEnabledConditionAbilitiesForGroup(player, groupId);
                if (!abilities.isEmpty()) {
                    totalHeight += abilities.size() * ITEM_HEIGHT;
                }
                totalHeight += 5; // Small spacing after expanded section
            }
        }
        return totalHeight;
    }

    /**
     * Widget positions are fixed when widgets are created, so every scroll step calls this to
     * rebuild the rows at the new offset. It walks all groups, moving y down from 51 −
     * scrollOffset, and creates widgets only for rows that overlap the band from 51 to height −
     * 45. Rows outside the band still advance currentY, so later rows land in the right place.
     */
    private void buildAbilityGroupWidgets() {
        clearWidgets();

        // Fixed title bar
        addRenderableWidget(new AbstractWidget(width / 2 - 100, 10, 200, 20, title) {
            @Override
            public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                guiGraphics.drawCenteredString(font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2,
                        0xFFFFFF);
            }

            @Override
            protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
                narrationElementOutput.add(NarratedElementType.TITLE, getMessage());
            }
        });

        // Fixed Done button at bottom
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(width / 2 - 100, height - 30, 200, 20)
                .build());

        // Equals TITLE_HEIGHT + PADDING.
        final int backgroundTop = 51; // Where background starts

        int startY = 51 - scrollOffset;
        int visibleStart = backgroundTop;
        int visibleEnd = height - BOTTOM_BUTTON_HEIGHT - PADDING;
        int currentY = startY;

        for (int groupId : availableGroups) {
            var abilities = AbilityPacketHandler.getEnabledConditionAbilitiesForGroup(player, groupId);
            boolean isExpanded = expandedGroups.contains(groupId);

            // Only create widgets if they're in the visible area
            if (currentY + GROUP_HEADER_HEIGHT >= visibleStart && currentY <= visibleEnd) {
                createGroupHeaderWidgets(groupId, abilities, currentY, isExpanded);
            }

            // With scrollOffset 30 the first header sits at y = 21 and ends at 46, above 51, so it
            // is skipped. currentY still advances to 46 for the next group.
            currentY += GROUP_HEADER_HEIGHT;

            if (isExpanded) {
                for (var ability : abilities) {
                    if (currentY + ITEM_HEIGHT >= visibleStart && currentY <= visibleEnd) {
                        createAbilityWidget(ability, currentY);
                    }
                    currentY += ITEM_HEIGHT;
                }
                // The same 5-pixel gap that calculateContentHeight counts after each expanded
                // group, even one with no abilities.
                currentY += 5;
            }
        }
    }

    /**
     * Counting disabled abilities gives three cases: none disabled, all disabled, or mixed. Both
     * flags hold at once only when the group has no abilities, since then 0 equals the size, and
     * that empty case hides the expand button. The name button passes allEnabled to toggleGroup. A
     * fully enabled group is disabled as a whole, and a mixed or fully disabled group is enabled
     * as a whole.
     */
    private void createGroupHeaderWidgets(int groupId, List<ServerAbilityManager.AbilityConfig> abilities, int y,
            boolean isExpanded) {
        int disabledCount = 0;
        for (var ability : abilities) {
            String abilityId = ability.uniqueId;
            if (disabledAbilities.containsKey(abilityId)) {
                disabledCount++;
            }
        }

        boolean allDisabled = disabledCount == abilities.size();
        boolean allEnabled = disabledCount == 0;
        boolean joinedState = allDisabled && allEnabled;

        // Item icon widget
        ItemStack groupIcon = getGroupIcon(groupId);
        addRenderableWidget(new ItemIconWidget(30, y, 20, 20, groupIcon));

        // Group name button
        addRenderableWidget(Button.builder(getGroupName(groupId),
                button -> toggleGroup(groupId, allEnabled))
                .bounds(55, y, 150, 20)
                .build());

        // Toggle indicator (small colored box instead of button)
        addRenderableWidget(new ToggleIndicator(210, y, allEnabled, allDisabled));

        // Expand button (only if not joined state)
        if (!joinedState) {
            // The arrow label shows the current expanded state. Clicking flips it and re-runs
            // init, which changes the content height and maxScroll.
            addRenderableWidget(Button.builder(Component.literal(isExpanded ? "▼" : "▶"),
                    button -> toggleExpandGroup(groupId))
                    .bounds(225, y, 20, 20)
                    .build());
        }
    }

    /**
     * Row for one ability, indented to x = 40 under its header. Enabled means the id is absent
     * from disabledAbilities. Only holdable abilities get a lock button, labelled by whether the
     * id is in screenToggleLocked.
     */
    private void createAbilityWidget(ServerAbilityManager.AbilityConfig ability, int y) {
        String abilityId = ability.uniqueId;
        boolean isAbilityEnabled = !disabledAbilities.containsKey(abilityId);

        // Item icon widget
        addRenderableWidget(new ItemIconWidget(40, y, 16, 16, ability.icon));

        // Ability name button
        addRenderableWidget(Button.builder(Component.literal("  " + ability.name),
                button -> toggleAbility(abilityId))
                .bounds(60, y, 130, 20)
                .build());

        // Toggle indicator
        addRenderableWidget(new ToggleIndicator(195, y, isAbilityEnabled, !isAbilityEnabled));

        // Lock button for holdable abilities
        if (ability.isHoldable) {
            addRenderableWidget(Button.builder(Component.literal(screenToggleLocked.containsKey(abilityId) ? "🔒" : "🔓"),
                    button -> toggleAbilityLock(abilityId)).bounds(210, y, 20, 20).build());
        }
    }

    /**
     * Sends the flipped lock state to the server, applies it locally at once, and re-runs init so
     * the label changes without waiting for a reply. A later updateToggleLocked replaces the local
     * map.
     */
    private void toggleAbilityLock(String abilityId) {
        boolean currentlyLocked = screenToggleLocked.containsKey(abilityId);
        boolean newState = !currentlyLocked;

        // Send toggle lock request to server
        HeroModNetworkHandler.sendToServer(new AbilityToggleLockPayload(abilityId, newState));

        if (newState) {
            screenToggleLocked.put(abilityId, true);
        } else {
            screenToggleLocked.remove(abilityId);
        }

        init(minecraft, width, height);
    }

    /**
     * Does not call super.render, so AbstractWidgets are drawn only through renderStaticUI and
     * renderScrollableContent, and other renderables are not drawn. Each widget is sorted by its
     * top y. Those starting between 51 and height − 35 are drawn inside the scissor, and any
     * other, such as the title at y = 10 or Done at height − 30, is drawn without clipping.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);

        // Render static elements (title, done button) without scissor
        renderStaticUI(graphics, mouseX, mouseY, partialTick);

        // Calculate the scrollable area boundaries
        int contentStartY = 51;
        // Ends at height − 45, the same visibleEnd used when deciding which rows to create.
        int contentEndY = height - BOTTOM_BUTTON_HEIGHT - PADDING;

        // Enable scissor test for the scrollable content area
        graphics.enableScissor(0, contentStartY, width, contentEndY);

        // Render the scrollable ability groups
        renderScrollableContent(graphics, mouseX, mouseY, partialTick);

        graphics.disableScissor();

        // Render scrollbar if needed (outside of scissor test)
        if (maxScroll > 0) {
            // Reached only when maxScroll is above zero, which keeps renderScrollbar from dividing
            // by zero in its thumb position.
            renderScrollbar(graphics);
        }
    }

    private void renderStaticUI(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Render only the widgets that should not be clipped (title and done button)
        for (Renderable widget : renderables) {
            if (widget instanceof AbstractWidget abstractWidget) {
                // Skip widgets that are in the scrollable area
                int widgetY = abstractWidget.getY();
                if (widgetY >= 51 && widgetY <= height - BOTTOM_BUTTON_HEIGHT) {
                    continue;
                }
                abstractWidget.render(graphics, mouseX, mouseY, partialTick);
            }
        }
    }

    private void renderScrollableContent(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Render only the scrollable widgets (ability groups)
        for (Renderable widget : renderables) {
            if (widget instanceof AbstractWidget abstractWidget) {
                int widgetY = abstractWidget.getY();
                // Uses the same y test that renderStaticUI skips on, so each widget is drawn by
                // exactly one of the two methods.
                if (widgetY >= 51 && widgetY <= height - BOTTOM_BUTTON_HEIGHT) {
                    abstractWidget.render(graphics, mouseX, mouseY, partialTick);
                }
            }
        }
    }

    /**
     * The track spans the visible band at the right edge. The thumb height is track² / (track +
     * maxScroll), but at least 20, and its top moves in proportion to scrollOffset / maxScroll.
     * With track 144 and maxScroll 36 the thumb is 144·144/180 = 115 pixels; at offset 18 it
     * starts at 51 + (int)(0.5·29) = 65.
     */
    private void renderScrollbar(GuiGraphics graphics) {
        int scrollbarX = width - SCROLLBAR_WIDTH - 2;
        int scrollbarY = 51;
        int scrollbarHeight = height - TITLE_HEIGHT - BOTTOM_BUTTON_HEIGHT - 2 * PADDING;

        // Background of scrollbar
        graphics.fill(scrollbarX, scrollbarY, scrollbarX + SCROLLBAR_WIDTH, scrollbarY + scrollbarHeight, 0xFF000000);

        // Scrollbar thumb
        int thumbHeight = Math.max(20, (int) ((float) scrollbarHeight * scrollbarHeight / (scrollbarHeight + maxScroll)));
        int thumbY = scrollbarY + (int) ((float) scrollOffset / maxScroll * (scrollbarHeight - thumbHeight));

        int thumbColor = isScrolling ? 0xFF666666 : 0xFF444444;
        graphics.fill(scrollbarX, thumbY, scrollbarX + SCROLLBAR_WIDTH, thumbY + thumbHeight, thumbColor);
    }

    /**
     * A press anywhere on the track starts a drag and consumes the click without moving the list;
     * only the drag events that follow change the offset. Other clicks go to the widgets as usual.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Check if click is on scrollbar
        int scrollbarX = width - SCROLLBAR_WIDTH - 2;
        int scrollbarY = 51;
        int scrollbarHeight = height - TITLE_HEIGHT - BOTTOM_BUTTON_HEIGHT - 2 * PADDING;

        if (mouseX >= scrollbarX && mouseX <= scrollbarX + SCROLLBAR_WIDTH &&
                mouseY >= scrollbarY && mouseY <= scrollbarY + scrollbarHeight) {
            isScrolling = true;
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Cleared on every release, whichever button it is.
        isScrolling = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Maps the pointer's position on the track to an offset rather than using the drag delta. With
     * track 144, maxScroll 36 and mouse y 123: (123 − 51) / 144 = 0.5, giving offset 18. Clamping
     * handles a pointer above or below the track.
     */
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isScrolling) {
            // Convert mouse Y position to scroll offset
            int scrollbarY = 51;
            int scrollbarHeight = height - TITLE_HEIGHT - BOTTOM_BUTTON_HEIGHT - 2 * PADDING;
            double relativeY = mouseY - scrollbarY;
            double progress = relativeY / scrollbarHeight;

            scrollOffset = (int) (progress * maxScroll);
            scrollOffset = Math.clamp(scrollOffset, 0, maxScroll);

            buildAbilityGroupWidgets();
            return true;
        }

        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * A positive scrollY lowers the offset, moving toward the top. Rows are rebuilt because their
     * y is fixed when they are created.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        scrollOffset -= (int) (scrollY * 20); // 20 pixels per scroll step
        scrollOffset = Math.clamp(scrollOffset, 0, maxScroll);

        buildAbilityGroupWidgets();
        return true;
    }

    /**
     * The label comes from a translation key built from the numeric group id.
     */
    private Component getGroupName(int groupId) {
        return Component.translatable("name.yeetsheroes.ability_group_" + groupId);
    }

    // Custom widget classes to handle rendering
    private static class ItemIconWidget extends AbstractWidget {
        /**
         * Non-interactive slot that draws the stack at its top-left corner; an empty stack draws
         * nothing. The given width and height only set the widget's bounds.
         */
        private final ItemStack icon;

        public ItemIconWidget(int x, int y, int width, int height, ItemStack icon) {
            super(x, y, width, height, Component.empty());
            this.icon = icon;
        }

        @Override
        public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            if (!icon.isEmpty()) {
                guiGraphics.renderItem(icon, getX(), getY());
            }
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
            // No narration needed for item icons
        }
    }

    /**
     * Small square whose fill and narration show one of four states from the two flags: mixed,
     * empty group (both set, narrated as mixed), all enabled, or all disabled. Ability rows pass a
     * value and its negation, so they only ever show enabled or disabled.
     */
    private static class ToggleIndicator extends AbstractWidget {
        private final boolean allEnabled;
        private final boolean allDisabled;

        public ToggleIndicator(int x, int y, boolean allEnabled, boolean allDisabled) {
            super(x, y, 10, 10, Component.empty());
            this.allEnabled = allEnabled;
            this.allDisabled = allDisabled;
        }

        @Override
        public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            boolean mixedState = !allDisabled && !allEnabled;
            boolean joinedState = allDisabled && allEnabled;

            if (mixedState) {
                guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFFFFFF00);
            } else if (joinedState) {
                guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFFAAAAAA);
            } else {
                int color = allEnabled ? 0xFF00FF00 : 0xFFFF0000;
                guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, color);
            }
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
            boolean mixedState = !allDisabled && !allEnabled;
            boolean joinedState = allDisabled && allEnabled;

            String state;
            if (mixedState) {
                state = "mixed";
            } else if (joinedState) {
                state = "mixed"; // Joined state is treated as mixed
            } else {
                state = allEnabled ? "enabled" : "disabled";
            }

            narrationElementOutput.add(NarratedElementType.TITLE,
                    Component.translatable("narration.yeetsheroes.ability_state." + state));
        }
    }

    /**
     * Picks the icon in priority order. First comes a worn chestplate when the player wears the
     * group's complete armor set, then the group's registered cybernetic item, then an injection
     * item carrying the group id. The worn stack is copied, so the icon is a separate stack from
     * the one in the armor slot.
     */
    private ItemStack getGroupIcon(int groupId) {

        // Try to find a chestplate from the complete armor set
        if (AbilityHandler.hasCompleteArmorSet(player, groupId)) {

            // Any chestplate in the armor slots qualifies; the set check above is what ties it to
            // the group.
            for (ItemStack armorPiece : player.getArmorSlots()) {
                if (!armorPiece.isEmpty() && armorPiece.getItem() instanceof ArmorItem armorItem) {
                    if (armorItem.getType() == ArmorItem.Type.CHESTPLATE) {
                        return armorPiece.copy();
                    }
                }
            }
        }

        // Try to find a specific cybernetic item
        Item cyberneticItem = AbilityHandler.getCyberneticItemForGroup(groupId);
        if (AbilityHandler.getRegisteredCyberneticGroupIds().contains(groupId) && cyberneticItem != null) {
            return new ItemStack(cyberneticItem);
        }

        // Default to injection item with the specific group ID
        return InjectionItem.withGroupId(groupId);
    }

    /**
     * Gives every ability in the group the same state, sending one payload each and mirroring it
     * locally. currentlyAllEnabled comes from the header when it was built: true disables all, and
     * false (mixed or all disabled) enables all. An empty group does nothing.
     */
    private void toggleGroup(int groupId, boolean currentlyAllEnabled) {
        var abilities = AbilityPacketHandler.getEnabledConditionAbilitiesForGroup(player, groupId);
        if (abilities.isEmpty())
            return;

        boolean newState = !currentlyAllEnabled;

        for (var ability : abilities) {
            String abilityId = ability.uniqueId;
            // The payload flag means usable, so true here goes with removing the id from the
            // disabled set.
            HeroModNetworkHandler.sendToServer(new AbilityUsabilityPayload(abilityId, newState));
            if (newState) {
                disabledAbilities.remove(abilityId);
            } else {
                disabledAbilities.put(abilityId, true);
            }
        }

        init(minecraft, width, height);
    }

    /**
     * Flips one ability, sends its new usability to the server, and updates the local set at once
     * before re-running init.
     */
    private void toggleAbility(String abilityId) {
        boolean currentlyEnabled = !disabledAbilities.containsKey(abilityId);
        boolean newState = !currentlyEnabled;

        HeroModNetworkHandler.sendToServer(new AbilityUsabilityPayload(abilityId, newState));

        if (currentlyEnabled) {
            disabledAbilities.put(abilityId, true);
        } else {
            disabledAbilities.remove(abilityId);
        }

        init(minecraft, width, height);
    }

    /**
     * Expanding or collapsing changes the content height, so init recomputes maxScroll and clamps
     * the offset.
     */
    private void toggleExpandGroup(int groupId) {
        if (expandedGroups.contains(groupId)) {
            expandedGroups.remove(groupId);
        } else {
            expandedGroups.add(groupId);
        }

        init(minecraft, width, height);
    }
}
