/*
 * Drives abilities end to end through key presses, channel payloads and screens, on a player T5 of
 * its own, logged in for this class, and logs Dev back in afterwards. Items are installed by
 * writing the cybernetic storage NBT, or armour is worn, and either gives the player ability
 * groups. Keys or direct AbilityPayloads then start, hold, level, lock or refuse abilities, and
 * the checks read server-side state, the channel log and rendered HUD frames. After each test,
 * reset strips armour, implants, genes, disabled abilities, screen locks and the open screen, then
 * ticks, so the tests do not depend on their order.
 */
package me.lanvanex.yeetsheroes.ability;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityScrollPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilitySyncPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityUsabilityPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload.ActionType;
import me.lanvanex.yeetsheroes.network.packets.ClairvoyanceEffectPayload;
import me.lanvanex.yeetsheroes.client.huds.AbilityWheel;
import me.lanvanex.yeetsheroes.screen.custom.AbilityManagerScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.SimpleChannel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The ability keys, holds, levels, locks and the manager screen, on a player of its own (T5), logged in for this class; Dev is logged back in afterwards. */
class AbilityKeyPathTest {
    static final UUID ID = UUID.fromString("00000000-0000-4000-8000-0000000000b5");
    static final SimpleChannel CH = HeroModNetworkHandler.CHANNEL;
    /**
     * Ids follow the form group_G_ability_I, here group 8 ability 0, group 13 ability 0 and group
     * 0 ability 3.
     */
    static final String SCAN = "group_8_ability_0", SPEED = "group_13_ability_0", JET = "group_0_ability_3";
    /**
     * tick and reset replace this with the loader's current local player, so checks always read
     * the object in use now.
     */
    static ServerPlayer p;

    @BeforeAll
    static void login() {
        Start.boot();
        // Logging in T5 makes T5 the local player, so Dev's state is left alone while this class
        // runs.
        p = Start.loader.login(ID, "T5");
    }

    @AfterAll
    static void backToDev() {
        // Dev is logged out, removed from the server's player list and then logged back in, and
        // Start.player points at the new Dev object again.
        Start.loader.logout();
        Start.server.getPlayerList().remove(Start.server.getPlayerList().getPlayer(Start.PLAYER_ID));
        Start.player = Start.loader.login(Start.PLAYER_ID, "Dev");
    }

    @AfterEach
    void reset() {
        p = Start.loader.localPlayer();
        // Clears every slot listed in PassiveAbilityTest.SLOTS, then the NBT and manager state
        // that give or limit abilities.
        for (EquipmentSlot s : PassiveAbilityTest.SLOTS) p.setItemSlot(s, ItemStack.EMPTY);
        p.getPersistentData().remove("YeetsHeroesCyberneticStorage");
        p.getPersistentData().remove("YeetsHeroesGeneticAbilities");
        DisabledAbilityManager.getDisabledAbilities(p).clear();
        ScreenLockManager.clearCachedData(p.getUUID());
        Minecraft.getInstance().setScreen(null);
        // Two ticks let both sides see the cleared state before the next test starts.
        tick(2);
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) Start.loader.tick();
        p = Start.loader.localPlayer();
    }

    static void install(Item... items) {
        // The storage always holds 15 slots, filled from index 0. Passing more than 15 items
        // throws.
        NonNullList<ItemStack> list = NonNullList.withSize(15, ItemStack.EMPTY);
        for (int i = 0; i < items.length; i++) list.set(i, new ItemStack(items[i]));
        // Writes the list under the storage key, then ticks once so the next assertion sees the
        // groups the items give.
        p.getPersistentData().put("YeetsHeroesCyberneticStorage", ContainerHelper.saveAllItems(new CompoundTag(), list, p.registryAccess()));
        tick(1);
    }

    static void send(int group, int index, ActionType type) {
        // Sends a payload straight to the server with a final argument of 0, bypassing the
        // client's own key checks.
        HeroModNetworkHandler.sendToServer(new AbilityPayload(group, index, type, 0));
    }

    static long count(Predicate<Object> decoded) {
        // Counts decoded messages in the channel log that match the filter. Tests clear the log
        // first so that only new traffic is counted.
        return CH.log().stream().map(SimpleChannel.Sent::decoded).filter(decoded).count();
    }

    static void key(int code, boolean down) {
        // Each press or release is followed by one tick, so the client's key handling runs before
        // the caller checks anything.
        if (down) Minecraft.getInstance().pressKey(code);
        else Minecraft.getInstance().releaseKey(code);
        tick(1);
    }

    @Test
    void keyPressActivatesThroughTheChannelAndHudShowsCooldown() {
        install(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get());
        // The optics make group 8 the wheel's active group.
        assertEquals(8, AbilityWheel.getActiveGroupId());
        CH.clearLog();
        key(GLFW.GLFW_KEY_Z, true);
        key(GLFW.GLFW_KEY_Z, false);
        SimpleChannel.Sent sent = CH.log().stream().filter(s -> s.decoded() instanceof AbilityPayload).findFirst().orElseThrow();
        AbilityPayload a = (AbilityPayload) sent.decoded();
        // An unreadBytes of 0 means the decoder consumed the whole payload.
        assertEquals(List.of(8, 0, ActionType.ACTIVATE, 0), List.of(a.groupId(), a.abilityIndex(), a.actionType(), sent.unreadBytes()));
        // Just after activation, more than 29 000 of the cooldown remains.
        assertTrue(ServerAbilityManager.getRemainingCooldown(p, SCAN) > 29_000);
        assertEquals(1, count(d -> d instanceof ClairvoyanceEffectPayload));
        Minecraft.getInstance().setScreen(new ChatScreen(""));
        // Renders one frame with a chat screen open. The HUD must show the ability's name and a
        // full cooldown meter at least 17 pixels tall.
        GuiGraphics g = Minecraft.getInstance().renderFrame(0, 0, 0);
        assertTrue(g.getDrawnStrings().contains("Environment Scan"));
        assertTrue(g.blits.stream().anyMatch(b -> b.texture().getPath().endsWith("cooldown_meter.png") && b.height() >= 17), "cooldown meter full");
        // second press while cooling down: client sends nothing, and the server refuses a forced one
        key(GLFW.GLFW_KEY_Z, true);
        key(GLFW.GLFW_KEY_Z, false);
        send(8, 0, ActionType.ACTIVATE);
        tick(1);
        // The count is still 1, so neither the key press nor the forced payload produced a second
        // effect.
        assertEquals(1, count(d -> d instanceof ClairvoyanceEffectPayload));
    }

    @Test
    void holdLevelAndLockFromKeys() {
        install(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get(), ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        // With two groups installed, the starting group is whichever the wheel picked. RIGHT moves
        // between 8 and 13.
        int first = AbilityWheel.getActiveGroupId();
        CH.clearLog();
        key(GLFW.GLFW_KEY_RIGHT, true);
        key(GLFW.GLFW_KEY_RIGHT, false);
        assertEquals(first == 8 ? 13 : 8, AbilityWheel.getActiveGroupId(), "group scroll");
        assertEquals(1, count(d -> d instanceof AbilityPayload ap && ap.actionType() == ActionType.GROUP_SCROLL_RIGHT));
        // If the test started on 8, the right scroll already reached 13 and only a release is
        // sent. Starting on 13 put the wheel on 8, and LEFT brings it back, so both cases end on
        // 13.
        if (first != 8) key(GLFW.GLFW_KEY_LEFT, true);
        key(GLFW.GLFW_KEY_LEFT, false);
        assertEquals(13, AbilityWheel.getActiveGroupId());
        // Z stays down over three ticks, which starts a hold on group 13 ability 0.
        key(GLFW.GLFW_KEY_Z, true);
        tick(3);
        assertTrue(AbilityPacketHandler.isHolding(p, SPEED));
        CH.clearLog();
        // Six UP presses while holding leave the level at 5, and six DOWN presses below leave it
        // at 1, so the level stops at both ends.
        for (int i = 0; i < 6; i++) key(GLFW.GLFW_KEY_UP, true);
        key(GLFW.GLFW_KEY_UP, false);
        assertEquals(5, ServerAbilityManager.getAbilityLevel(p, AbilityPacketHandler.getAbilityConfig(SPEED)));
        assertEquals(0, count(d -> d instanceof AbilityScrollPayload), "up also scrolls, but 2 abilities do not scroll");
        assertTrue(count(d -> d instanceof AbilityPayload ap && ap.actionType() == ActionType.HOLD_TICK) >= 6);
        for (int i = 0; i < 6; i++) key(GLFW.GLFW_KEY_DOWN, true);
        key(GLFW.GLFW_KEY_DOWN, false);
        assertEquals(1, ServerAbilityManager.getAbilityLevel(p, AbilityPacketHandler.getAbilityConfig(SPEED)));
        // Pressing Alt during the hold locks it by keybind, so releasing Z afterwards keeps the
        // hold running.
        key(GLFW.GLFW_KEY_LEFT_ALT, true);
        assertTrue(ServerAbilityManager.isToggleLockedByKeybind(p, SPEED));
        key(GLFW.GLFW_KEY_LEFT_ALT, false);
        key(GLFW.GLFW_KEY_Z, false);
        assertTrue(AbilityPacketHandler.isHolding(p, SPEED), "a locked hold survives the release");
        // Pressing Z again ends the locked hold and clears the lock.
        key(GLFW.GLFW_KEY_Z, true);
        key(GLFW.GLFW_KEY_Z, false);
        assertFalse(AbilityPacketHandler.isHolding(p, SPEED));
        assertFalse(ServerAbilityManager.isToggleLockedByKeybind(p, SPEED));
        assertTrue(ServerAbilityManager.getAccumulatedHoldTime(p, SPEED) > 0, "continue-hold keeps its progress");
        key(GLFW.GLFW_KEY_RIGHT, true);
        key(GLFW.GLFW_KEY_RIGHT, false);
        Minecraft.getInstance().setScreen(new AbilityManagerScreen(Minecraft.getInstance().player)); // syncs the disabled abilities
        tick(1);
        assertEquals(8, AbilityWheel.getActiveGroupId(), "the wheel stays on the chosen group");
    }

    @Test
    void refusals() {
        // Nothing is installed yet, so group 13 and group 8 are both missing and both payloads are
        // refused.
        send(13, 0, ActionType.HOLD_START); // group missing
        send(8, 0, ActionType.ACTIVATE);
        tick(1);
        assertFalse(AbilityPacketHandler.isHolding(p, SPEED));
        install(ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        // Marks ability 1 of group 13 as unusable, so the hold start that follows is refused.
        HeroModNetworkHandler.sendToServer(new AbilityUsabilityPayload("group_13_ability_1", false));
        send(13, 1, ActionType.HOLD_START); // disabled
        tick(1);
        assertFalse(AbilityPacketHandler.isHolding(p, "group_13_ability_1"));
        HeroModNetworkHandler.sendToServer(new AbilityUsabilityPayload("group_13_ability_1", true));
        send(13, 1, ActionType.HOLD_START);
        // No tick is needed here, because payloads are handled as soon as they are sent.
        assertTrue(AbilityPacketHandler.isHolding(p, "group_13_ability_1"));
        send(13, 1, ActionType.HOLD_END);
        // Angel glide is refused while a chestplate is worn (its disable condition)
        AbilityHandler.activateGeneticAbility(p, 2);
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.IRON_MAN_MARK_I_CHESTPLATE.get()));
        send(2, 0, ActionType.HOLD_START);
        assertFalse(AbilityPacketHandler.isHolding(p, "group_2_ability_0"));
    }

    @Test
    void armourGivesGroupAndTakingItOffCancelsHoldAtItsLimit() throws Exception {
        PassiveAbilityTest.wearMarkI(p);
        assertTrue(AbilityWheel.getClientActiveAbilities().contains(0));
        // Jet Boots (hold 1 s, continues): half a hold is kept and shown on the HUD's meter; the rest reaches the limit,
        // which ends the hold and starts its 10 s cooldown
        send(0, 3, ActionType.HOLD_START);
        assertTrue(AbilityPacketHandler.isHolding(p, JET));
        // Real time passes here, because hold time follows the clock, not ticks.
        Thread.sleep(500);
        send(0, 3, ActionType.HOLD_END);
        tick(1);
        GuiGraphics g = Minecraft.getInstance().renderFrame(0, 0, 0);
        // Half of a one-second hold shows as a meter between 7 and 9 pixels tall, about half of
        // the full height of 17 or more seen elsewhere.
        assertTrue(g.blits.stream().anyMatch(b -> b.texture().getPath().endsWith("cooldown_meter.png") && b.height() >= 7 && b.height() <= 9), "hold meter half full");
        send(0, 3, ActionType.HOLD_START);
        // The 500 ms kept plus 600 ms more makes 1100 ms, past the one-second limit. The HOLD_TICK
        // is what ends the hold and starts the 10-second cooldown.
        Thread.sleep(600);
        send(0, 3, ActionType.HOLD_TICK);
        assertFalse(AbilityPacketHandler.isHolding(p, JET));
        assertTrue(ServerAbilityManager.isOnCooldown(p, JET, 10));
        // a gene gives its group; taking the armour off takes group 0 away and cancels its holds
        AbilityHandler.activateGeneticAbility(p, 11);
        send(11, 0, ActionType.HOLD_START);
        assertTrue(AbilityPacketHandler.isHolding(p, "group_11_ability_0"));
        send(0, 1, ActionType.HOLD_START);
        assertTrue(AbilityPacketHandler.isHolding(p, "group_0_ability_1"));
        // Taking off only the helmet is enough to remove group 0 and to cancel its running hold,
        // while the gene's group 11 hold stays.
        p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        tick(1);
        assertFalse(AbilityPacketHandler.isHolding(p, "group_0_ability_1"));
        assertEquals(Set.of(11), AbilityWheel.getClientActiveAbilities());
        send(11, 0, ActionType.HOLD_END);
    }

    @Test
    void managerScreenTogglesAreSavedOverLoginAndRespawn() {
        install(ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new InventoryScreen(mc.player));
        // A click at the top centre of the inventory screen is expected to open the ability
        // manager screen.
        mc.screen.mouseClicked(mc.screen.width / 2.0, 15, 0);
        tick(1);
        AbilityManagerScreen screen = assertInstanceOf(AbilityManagerScreen.class, mc.screen);
        // The ▶ button expands the group, the Time Dilation entry disables ability 1, and the 🔓
        // button locks the speed ability.
        click(screen, "▶");
        click(screen, "  Time Dilation");
        click(screen, "🔓");
        assertTrue(AbilityPacketHandler.isAbilityDisabled(p, 13, 1));
        assertTrue(ServerAbilityManager.isToggleLockedByAbilityScreen(p, SPEED));
        // Logging out and back in, and then respawning, must both keep the disabled ability and
        // the lock.
        Start.loader.logout();
        p = Start.loader.login(ID, "T5");
        tick(1);
        assertTrue(AbilityPacketHandler.isAbilityDisabled(p, 13, 1));
        assertTrue(ServerAbilityManager.isToggleLockedByAbilityScreen(p, SPEED));
        p = Start.server.getPlayerList().respawn(p, false, Entity.RemovalReason.KILLED);
        tick(1);
        assertTrue(AbilityPacketHandler.isAbilityDisabled(p, 13, 1));
        assertTrue(ServerAbilityManager.isToggleLockedByAbilityScreen(p, SPEED));
        // death broke the implant: a new one; the group button (mixed state) enables the whole group, the lock button unlocks
        install(ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        mc.setScreen(new AbilityManagerScreen(mc.player));
        tick(1);
        click((AbilityManagerScreen) mc.screen, "Militech Apogee Sandevistan");
        click((AbilityManagerScreen) mc.screen, "▶");
        click((AbilityManagerScreen) mc.screen, "🔒");
        assertFalse(AbilityPacketHandler.isAbilityDisabled(p, 13, 1));
        assertFalse(AbilityPacketHandler.isAbilityDisabled(p, 13, 0));
        assertFalse(ServerAbilityManager.isToggleLockedByAbilityScreen(p, SPEED));
    }

    static void click(AbilityManagerScreen screen, String label) {
        // Finds the first widget whose text matches the label exactly. On failure, the error lists
        // every label on the screen.
        AbstractWidget w = screen.children().stream().filter(c -> c instanceof AbstractWidget aw && aw.getMessage().getString().equals(label))
                .map(c -> (AbstractWidget) c).findFirst().orElseThrow(() -> new AssertionError("no button " + label + " in " + screen.children().stream().map(c -> c instanceof AbstractWidget aw ? aw.getMessage().getString() : "?").toList()));
        // Clicks one pixel inside the widget's top-left corner, then ticks so the resulting
        // payloads are handled.
        screen.mouseClicked(w.getX() + 1, w.getY() + 1, 0);
        tick(1);
    }

    @Test
    void holdDecaysAndIsSyncedEveryTick() throws Exception {
        install(ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        // A 400 ms hold is stored as accumulated hold time once the hold ends.
        send(13, 0, ActionType.HOLD_START);
        Thread.sleep(400);
        send(13, 0, ActionType.HOLD_END);
        long held = ServerAbilityManager.getAccumulatedHoldTime(p, SPEED);
        // The upper bound catches a value that is not a plausible hold time, such as a raw
        // timestamp.
        assertTrue(held >= 400 && held < 60_000);
        CH.clearLog();
        // After 200 ms and two ticks, the stored time must drop by more than 50. Each tick sends a
        // sync payload carrying it, so there are at least two.
        Thread.sleep(200);
        tick(2);
        long after = ServerAbilityManager.getAccumulatedHoldTime(p, SPEED);
        assertTrue(after < held - 50, held + " -> " + after);
        assertTrue(count(d -> d instanceof AbilitySyncPayload s && s.accumulatedHoldMap().containsKey(SPEED)) >= 2);
        // Waits twice the remaining time plus 100 ms, and then expects the decay to stop at zero
        // instead of going negative.
        Thread.sleep(2 * after + 100);
        tick(1);
        assertEquals(0, ServerAbilityManager.getAccumulatedHoldTime(p, SPEED), "decay stops at zero");
    }
}
