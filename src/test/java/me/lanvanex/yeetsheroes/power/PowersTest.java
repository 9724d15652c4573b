/*
 * Drives each hero power the way a client would, by sending AbilityPayload messages and ticking
 * the server by hand. It then checks the effects on the level, the player, nearby entities, and
 * the client handlers and rendering. Each test gets a newly logged-in player with all genetic
 * ability groups removed, standing at X, Z on y 64. After each test, leave clears the test area's
 * blocks and non-player entities and logs that player out; after all tests, backToDev logs the dev
 * player back in. The helpers share the level L and the player p, so they are meant for use
 * between join and leave.
 */
package me.lanvanex.yeetsheroes.power;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.ability.ITimeDilation;
import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager;
import me.lanvanex.yeetsheroes.ability.powers.SpeedsterAbilities;
import me.lanvanex.yeetsheroes.client.handling.ClientEnergyBeamHandler;
import me.lanvanex.yeetsheroes.client.handling.ClientSpeedBoostHandler;
import me.lanvanex.yeetsheroes.client.handling.ClientTimeDilationHandler;
import me.lanvanex.yeetsheroes.client.render.ModRenderTypes;
import me.lanvanex.yeetsheroes.entity.custom.MissileProjectileEntity;
import me.lanvanex.yeetsheroes.entity.custom.SonicShriekProjectileEntity;
import me.lanvanex.yeetsheroes.item.ModDataComponentTypes;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload.ActionType;
import me.lanvanex.yeetsheroes.network.packets.ClairvoyanceEffectPayload;
import me.lanvanex.yeetsheroes.network.packets.SlowFactorSyncPacket;
import me.lanvanex.yeetsheroes.network.packets.SlowFieldSyncPacket;
import me.lanvanex.yeetsheroes.network.packets.SyncBeamStartPayload;
import me.lanvanex.yeetsheroes.particle.ModParticles;
import me.lanvanex.yeetsheroes.screen.custom.IronManMarkIRefuelMenu;
import me.lanvanex.yeetsheroes.screen.custom.IronManMarkIRefuelScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each power from its ability payload to its effect; a fresh player per test, area x, z = 3000. */
class PowersTest {
    /**
     * Centre of the test area; the cleanup in leave and the fire count in fires() both cover x
     * X-4..X+4, y 60..70 and z Z-2..Z+16.
     */
    static final int X = 3000, Z = 3000;
    static ServerLevel L;
    static ServerPlayer p;
    static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void boot() {
        Start.boot();
        L = Start.level;
        Start.tick(20); // a world older than a second (the glide's ramming counts from game time 0)
    }

    @BeforeEach
    void join() {
        // A random UUID makes each test's player new, so no per-player state from an earlier test
        // carries over.
        p = Start.loader.login(UUID.randomUUID(), "T6");
        // Iterates a copy of the groups so removing them does not change the collection being
        // iterated.
        for (int g : Set.copyOf(AbilityHandler.getGeneticAbilityGroups(p))) AbilityHandler.removeGeneticAbility(p, g);
        p.moveTo(X + 0.5, 64, Z + 0.5, 0, 0);
        // One tick so the login and the move are processed before the test sends anything.
        tick(1);
    }

    @AfterEach
    void leave() {
        // Resets the same box that fires() counts, removing the floors, walls and fire the tests
        // leave behind.
        fill(X - 4, 60, Z - 2, X + 4, 70, Z + 16, Blocks.AIR);
        // Discards every non-player entity within 64 blocks horizontally, such as villagers,
        // missiles and shrieks; players are left for logout.
        L.getEntities((Entity) null, new AABB(X - 64, -64, Z - 64, X + 64, 400, Z + 64), e -> !(e instanceof Player)).forEach(Entity::discard);
        Start.loader.logout();
    }

    @AfterAll
    static void backToDev() {
        // The dev player is removed if still listed, then logged in anew and stored in
        // Start.player.
        ServerPlayer dev = Start.server.getPlayerList().getPlayer(Start.PLAYER_ID);
        if (dev != null) Start.server.getPlayerList().remove(dev);
        Start.player = Start.loader.login(Start.PLAYER_ID, "Dev");
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) Start.loader.tick();
    }

    /**
     * The payload's last argument is always 0 in these tests.
     */
    static void send(int group, int index, ActionType type) {
        HeroModNetworkHandler.sendToServer(new AbilityPayload(group, index, type, 0));
    }

    /**
     * The channel log keeps growing until clearLog, so tests either clear it first or compare
     * counts taken before and after.
     */
    static <T> List<T> toClient(Class<T> type) {
        return HeroModNetworkHandler.CHANNEL.log().stream().filter(s -> s.toClient() && type.isInstance(s.decoded()))
                .map(s -> type.cast(s.decoded())).toList();
    }

    /**
     * Tests compare its health with 20, the value they treat as full health.
     */
    static Villager villager(double x, double z) {
        Villager v = new Villager(EntityType.VILLAGER, L);
        v.setPos(x, 64, z);
        L.addFreshEntity(v);
        return v;
    }

    static ItemStack suit() {
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.IRON_MAN_MARK_I_HELMET.get()));
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.IRON_MAN_MARK_I_CHESTPLATE.get()));
        p.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.IRON_MAN_MARK_I_LEGGINGS.get()));
        p.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.IRON_MAN_MARK_I_BOOTS.get()));
        tick(1);
        return p.getItemBySlot(EquipmentSlot.CHEST);
    }

    static void fuel(ItemStack chest, int coal) {
        // A coal count of 0 gives an empty stack, so fuel(chest, 0) stores an empty slot.
        NonNullList<ItemStack> items = NonNullList.of(ItemStack.EMPTY, new ItemStack(Items.COAL, coal));
        chest.set(ModDataComponentTypes.ITEM_STORED_1.get(), ContainerHelper.saveAllItems(new CompoundTag(), items, p.registryAccess()));
    }

    /**
     * Loads the one-slot container back from the chestplate; any slot not holding coal counts as
     * 0.
     */
    static int coal(ItemStack chest) {
        NonNullList<ItemStack> items = NonNullList.withSize(1, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(chest.get(ModDataComponentTypes.ITEM_STORED_1.get()), items, p.registryAccess());
        return items.get(0).is(Items.COAL) ? items.get(0).getCount() : 0;
    }

    /**
     * Replaces any earlier storage with 15 empty slots holding only this item in slot 0, then
     * ticks once.
     */
    static void install(Item item) {
        NonNullList<ItemStack> list = NonNullList.withSize(15, ItemStack.EMPTY);
        list.set(0, new ItemStack(item));
        p.getPersistentData().put("YeetsHeroesCyberneticStorage", ContainerHelper.saveAllItems(new CompoundTag(), list, p.registryAccess()));
        tick(1);
    }

    static Iterable<BlockPos> box(int x1, int y1, int z1, int x2, int y2, int z2) {
        // Both corners are included; the positions it yields are reused mutable objects, which is
        // why fill stores b.immutable().
        return BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2));
    }

    static void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (BlockPos b : box(x1, y1, z1, x2, y2, z2)) L.setBlockAndUpdate(b.immutable(), block.defaultBlockState());
    }

    static long fires() {
        long n = 0;
        for (BlockPos b : box(X - 4, 60, Z - 2, X + 4, 70, Z + 16)) if (L.getBlockState(b).is(Blocks.FIRE)) n++;
        return n;
    }

    static Collection<ClientEnergyBeamHandler.BeamState> beams() {
        // The beams the client handler holds for the client's own player.
        return ClientEnergyBeamHandler.getBeams(MC.player);
    }

    @Test
    void refuelOpensItsMenuAndKeepsTheCoalInTheChestplate() {
        ItemStack chest = suit();
        send(0, 0, ActionType.ACTIVATE);
        tick(1);
        IronManMarkIRefuelMenu menu = assertInstanceOf(IronManMarkIRefuelMenu.class, p.containerMenu);
        // Both the server-side menu and the client-side screen have opened.
        assertInstanceOf(IronManMarkIRefuelScreen.class, MC.screen);
        p.getInventory().setItem(0, new ItemStack(Items.COAL, 16));
        menu.quickMoveStack(p, 27); // shift-click the hotbar's first slot into the fuel slot
        // The quick-move writes the coal straight into the chestplate's data.
        assertEquals(16, coal(chest));
        p.closeContainer();
        send(0, 0, ActionType.ACTIVATE);
        tick(1);
        // The reopened menu reads the same 16 coal back from the chestplate.
        assertEquals(16, ((IronManMarkIRefuelMenu) p.containerMenu).container.getItem(0).getCount(), "reopened with the kept coal");
    }

    /** Looking 45 degrees down over a stone floor, with a villager two blocks ahead. */
    static Villager flamethrowerRange() {
        // The stone floor lies at y 63, just under the player's feet.
        fill(X - 3, 63, Z - 1, X + 4, 63, Z + 8, Blocks.STONE);
        p.moveTo(X + 0.5, 64, Z + 0.5, 0, 45);
        return villager(X + 1.1, Z + 2.2);
    }

    /**
     * Starts the hold, sends ten hold ticks with one server tick after each, runs 16 more ticks
     * without them, then ends the hold.
     */
    static void holdFlamethrower() {
        send(0, 1, ActionType.HOLD_START);
        tick(1);
        for (int i = 0; i < 10; i++) {
            send(0, 1, ActionType.HOLD_TICK);
            tick(1);
        }
        tick(16);
        send(0, 1, ActionType.HOLD_END);
    }

    @Test
    void flamethrowerBurnsCoalPlacesFireAndBurnsWhatItHits() {
        ItemStack chest = suit();
        fuel(chest, 3);
        Villager v = flamethrowerRange();
        holdFlamethrower();
        // One coal of the three is burned over the whole hold.
        assertEquals(2, coal(chest));
        assertTrue(fires() > 0, "fire placed");
        assertTrue(v.getHealth() < v.getMaxHealth() && v.getRemainingFireTicks() > 0, "villager burnt");
        assertTrue(L.getSentParticles().stream().anyMatch(s -> s.type() == ModParticles.FLAMETHROWER_PARTICLES.get()));
    }

    static void fireMissile() throws InterruptedException { // loads, or fires the loaded missile
        Thread.sleep(550); // the missile's 0.5 s cooldown
        send(0, 2, ActionType.ACTIVATE);
        tick(20);
    }

    @Test
    void missileLoadsFromTheHandThenFiresAndExplodesOnWhatItHits() throws Exception {
        ItemStack chest = suit();
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MISSILE.get(), 3));
        Villager v = villager(X - 0.4, Z + 12.5); // in line with the right arm
        Vec3 at = v.position();
        send(0, 2, ActionType.ACTIVATE);
        // The missile is taken from the hand: 3 become 2.
        tick(12);
        assertEquals(2, p.getMainHandItem().getCount());
        assertTrue(chest.get(ModDataComponentTypes.ITEM_STORED_2.get()).getBoolean("loaded"));
        assertEquals(20, v.getHealth(), "loading fires nothing");
        int before = L.getExplosions().size();
        fireMissile();
        assertFalse(chest.get(ModDataComponentTypes.ITEM_STORED_2.get()).getBoolean("loaded"));
        if (L.getExplosions().size() == before) { // a missile is a dud one time in a hundred by design: load and fire another
            fireMissile();
            fireMissile();
        }
        // The first explosion recorded after `before` is the missile's.
        Explosion e = L.getExplosions().get(before);
        assertEquals(4f, e.radius());
        assertTrue(e.center().distanceTo(at) < 2, "exploded at the villager");
        assertTrue(v.getHealth() < 20);
        // a trigger during the launch delay loads the next missile instead of launching the loaded one twice
        p.setXRot(-90); // straight up, clear of everything
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MISSILE.get(), 2));
        fireMissile();
        Thread.sleep(550);
        send(0, 2, ActionType.ACTIVATE);
        tick(1);
        fireMissile();
        // One missile in flight and an empty hand: the two remaining missiles were loaded one
        // after the other, and the loaded one was not launched twice.
        assertEquals(1, L.getEntitiesOfClass(MissileProjectileEntity.class, p.getBoundingBox().inflate(64)).size());
        assertEquals(0, p.getMainHandItem().getCount());
    }

    @Test
    void jetBootsUseCoalAndLiftThePlayer() {
        ItemStack chest = suit();
        fuel(chest, 2);
        send(0, 3, ActionType.HOLD_START);
        // The coal is taken on HOLD_START itself, before any tick runs.
        assertEquals(1, coal(chest));
        for (int i = 0; i < 4; i++) {
            send(0, 3, ActionType.HOLD_TICK);
            tick(1);
        }
        send(0, 3, ActionType.HOLD_END);
        // Above the starting height of 64.
        assertTrue(p.getY() > 65, "lifted");
    }

    @Test
    void rules_noFuelNoFlameNoLiftAndPowersRefuseAPlayerWithoutTheirGroup() {
        ItemStack chest = suit();
        fuel(chest, 0);
        Villager v = flamethrowerRange();
        holdFlamethrower();
        assertEquals(0, fires());
        assertEquals(20, v.getHealth());
        p.moveTo(X + 0.5, 64, Z + 0.5, 0, 0);
        send(0, 3, ActionType.HOLD_START);
        send(0, 3, ActionType.HOLD_TICK);
        tick(2);
        assertEquals(64, p.getY(), 1e-6, "no coal, no lift");
        // without the full suit the missile is not loaded from the hand
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MISSILE.get()));
        tick(1);
        send(0, 2, ActionType.ACTIVATE);
        tick(2);
        // The missile stays in the hand.
        assertEquals(1, p.getMainHandItem().getCount());
        // Redstone Touch and the scan need their cybernetic installed
        BlockPos pos = new BlockPos(X, 64, Z + 2);
        L.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        p.gameMode.useItemOn(p, L, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false));
        // The touched block gives no signal without the cybernetic.
        assertEquals(0, PassiveAbilityManager.getCustomSignal(L, pos));
        int scans = toClient(ClairvoyanceEffectPayload.class).size();
        send(8, 0, ActionType.ACTIVATE);
        tick(1);
        // Without the optics installed, no new scan message reaches the client.
        assertEquals(scans, toClient(ClairvoyanceEffectPayload.class).size());
    }

    @Test
    void angelGlideMovesRamsAndGivesFlightBackAfterADelay() {
        // Group 2 is added anew, since join removed every genetic group.
        AbilityHandler.activateGeneticAbility(p, 2);
        tick(1);
        Villager v = villager(X + 0.5, Z + 1.6);
        send(2, 0, ActionType.HOLD_START);
        tick(4);
        assertTrue(p.getZ() > Z + 2, "glided forward");
        assertTrue(v.getHealth() < 20 && v.getDeltaMovement().z > 0, "rammed and knocked back");
        send(2, 0, ActionType.HOLD_END);
        // The flight stays off on the release tick and the next one, and comes back on the second
        // tick after.
        assertFalse(p.getAbilities().flying);
        tick(1);
        assertFalse(p.getAbilities().flying);
        tick(1);
        assertTrue(p.getAbilities().flying, "the Feather Wings' flight comes back a tick later");
    }

    @Test
    void kiroshiScanMarksTheEntitiesInRangeOnTheClient() {
        install(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get());
        Villager near = villager(X + 5.5, Z + 10.5);
        villager(X + 0.5, Z + 40.5); // out of range
        // Clearing the log makes get(0) this scan's message.
        HeroModNetworkHandler.CHANNEL.clearLog();
        send(8, 0, ActionType.ACTIVATE);
        tick(1);
        ClairvoyanceEffectPayload scan = toClient(ClairvoyanceEffectPayload.class).get(0);
        // Only the near villager, about 11 blocks away, is marked; the one 40 blocks away is not.
        assertEquals(List.of(near.getId()), scan.entityIds());
        // the client has the villager as the game's spawn packet would give it; the marked one is outlined
        Villager seen = new Villager(EntityType.VILLAGER, MC.level);
        seen.setId(near.getId());
        seen.setPos(near.getX(), near.getY(), near.getZ());
        MC.level.addEntity(seen);
        var buffers = MC.renderBuffers().bufferSource();
        // Counts the outline draws so far, so the check after rendering is relative.
        int drawn = buffers.getDrawnTypes().getOrDefault(ModRenderTypes.CLAIRVOYANCE_OUTLINE, 0);
        MC.renderLevel(0);
        assertEquals(drawn + 1, buffers.getDrawnTypes().getOrDefault(ModRenderTypes.CLAIRVOYANCE_OUTLINE, 0));
        // 200 ticks at 20 ticks per second is the 10 s the marks last.
        tick(200);
        MC.renderLevel(0);
        assertEquals(drawn + 1, buffers.getDrawnTypes().getOrDefault(ModRenderTypes.CLAIRVOYANCE_OUTLINE, 0), "the marks end after 10 s");
    }

    @Test
    void canaryCryShriekFliesAndHurts() {
        AbilityHandler.activateGeneticAbility(p, 11);
        Villager v = villager(X + 0.5, Z + 4.5);
        send(11, 0, ActionType.HOLD_START);
        send(11, 0, ActionType.HOLD_TICK);
        tick(1);
        // The first shriek found within 3 blocks of the player.
        SonicShriekProjectileEntity s = L.getEntitiesOfClass(SonicShriekProjectileEntity.class, p.getBoundingBox().inflate(3)).get(0);
        assertSame(p, s.getOwner());
        double z = s.getZ();
        tick(1);
        // At yaw 0 the player faces +z, so the shriek's z grows.
        assertTrue(s.getZ() > z, "flies");
        tick(8);
        assertTrue(v.getHealth() < 20, "hurt by the shriek");
        send(11, 0, ActionType.HOLD_END);
    }

    @Test
    void opticBlastTwinBeamsOrTheVisorsSingleBeamHurtAndExplode() {
        AbilityHandler.activateGeneticAbility(p, 12);
        fill(X - 3, 62, Z + 12, X + 3, 68, Z + 12, Blocks.STONE); // a wall 12 blocks ahead
        Villager v = villager(X + 0.5, Z + 6.5);
        int explosions = L.getExplosions().size();
        send(12, 0, ActionType.HOLD_START);
        tick(1);
        assertEquals(2, beams().size());
        // Each beam stops at the wall: longer than 11 but shorter than 12 blocks, out of a maximum
        // length of 100.
        for (ClientEnergyBeamHandler.BeamState b : beams()) assertTrue(b.maxLength() == 100 && b.currentLength() > 11 && b.currentLength() < 12);
        // Full health is 20, so a health of 12 means the beams did 8 damage.
        assertEquals(12, v.getHealth(), 1e-4, "8 from the beams");
        assertEquals(1.75f, L.getExplosions().get(explosions).radius());
        send(12, 0, ActionType.HOLD_END);
        tick(1);
        assertTrue(beams().isEmpty());
        // With the visor there is a single beam, longer at 125, and a larger explosion of radius
        // 2.
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.RUBY_QUARTZ_VISOR.get()));
        fill(X - 3, 62, Z + 14, X + 3, 68, Z + 14, Blocks.STONE);
        explosions = L.getExplosions().size();
        send(12, 0, ActionType.HOLD_START);
        tick(1);
        assertEquals(1, beams().size());
        assertEquals(125, beams().iterator().next().maxLength());
        assertEquals(2f, L.getExplosions().get(explosions).radius());
        send(12, 0, ActionType.HOLD_END);
        tick(1);
        assertTrue(beams().isEmpty());
    }

    @Test
    void involuntaryBeamsFireWithoutTheVisorAndAreTheOpticBlastsOwn() {
        AbilityHandler.activateGeneticAbility(p, 12);
        HeroModNetworkHandler.CHANNEL.clearLog();
        // Up to 6010 ticks covers 300 s at 20 ticks per second plus a margin, and the loop stops
        // at the first beam.
        for (int i = 0; i < 6010 && beams().isEmpty(); i++) tick(1); // the first involuntary blast comes within 5-300 s
        assertEquals(2, beams().size());
        assertEquals(2, toClient(SyncBeamStartPayload.class).size());
        // holding the Optic Blast meanwhile adds no second pair of beams
        send(12, 0, ActionType.HOLD_START);
        tick(1);
        assertEquals(2, beams().size());
        // the visor shuts them
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.RUBY_QUARTZ_VISOR.get()));
        // Two ticks for the visor change to shut the beams.
        tick(2);
        assertTrue(beams().isEmpty());
        send(12, 0, ActionType.HOLD_END);
    }

    @Test
    void speedBoostAddsSpeedByLevel() {
        install(ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        double speed = p.getAttributeValue(Attributes.MOVEMENT_SPEED), step = p.getAttributeValue(Attributes.STEP_HEIGHT);
        send(13, 0, ActionType.HOLD_START);
        tick(1);
        // Level 1 adds 0.2 to the speed and leaves the step height as it was.
        assertEquals(speed + 0.2, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(step, p.getAttributeValue(Attributes.STEP_HEIGHT), 1e-6);
        send(13, 0, ActionType.POWER_UP);
        send(13, 0, ActionType.POWER_UP);
        send(13, 0, ActionType.HOLD_TICK);
        tick(1);
        // Two POWER_UPs raise it to level 3: 0.6 more speed and 0.5 more step height.
        assertEquals(speed + 0.6, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(step + 0.5, p.getAttributeValue(Attributes.STEP_HEIGHT), 1e-6, "level 3 steps higher");
        assertEquals(3, ClientSpeedBoostHandler.getLevel(p.getUUID()));
        send(13, 0, ActionType.HOLD_END);
        tick(1);
        // Releasing the hold restores the speed and ends the client's boost.
        assertEquals(speed, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertFalse(ClientSpeedBoostHandler.isSpeedBoostActive(p.getUUID()));
    }

    @Test
    void timeDilationSlowsTheEntitiesInItsFieldAndTellsTheClient() {
        install(ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        Villager v = villager(X + 0.5, Z + 30.5);
        ITimeDilation cap = v.getCapability(ITimeDilation.Provider.CAPABILITY).resolve().orElseThrow();
        HeroModNetworkHandler.CHANNEL.clearLog();
        send(13, 1, ActionType.HOLD_START);
        send(13, 1, ActionType.POWER_UP);
        send(13, 1, ActionType.HOLD_TICK);
        tick(1);
        double base = p.getAttributeBaseValue(Attributes.MOVEMENT_SPEED);
        float factor = (float) (base / (base + 0.6)); // level 2 = speed level 3; the speed boost stays at level 1
        assertEquals(factor, cap.getSlowFactor(), 1e-5);
        assertTrue(ClientTimeDilationHandler.isTimeDilationActive(p.getUUID()));
        assertTrue(toClient(SlowFactorSyncPacket.class).contains(new SlowFactorSyncPacket(v.getId(), factor)));
        // The last field sync sent, centred on the player with a radius of 100.
        SlowFieldSyncPacket.SlowFieldData field = toClient(SlowFieldSyncPacket.class).getLast().fields().get(0);
        assertEquals(p.position(), field.center());
        assertEquals(100f, field.radius());
        assertEquals(factor, field.multiplier(), 1e-5, "one field, one factor: the clients' and the block entities' too");
        // The level-wide lookup at the villager's position gives the same factor.
        assertEquals(factor, SpeedsterAbilities.getSlowFactorAt(L, v.blockPosition()), 1e-5);
        send(13, 1, ActionType.HOLD_END);
        tick(1);
        // Once released, the villager's factor is back to 1 and the client gets an empty field
        // list.
        assertEquals(1f, cap.getSlowFactor());
        assertFalse(ClientTimeDilationHandler.isTimeDilationActive(p.getUUID()));
        assertTrue(toClient(SlowFieldSyncPacket.class).getLast().fields().isEmpty());
    }

    @Test
    void redstoneTouchMakesTheTouchedBlockASignalSourceFor30Ticks() {
        install(ModItems.REDSTONE_PULSER.get());
        BlockPos pos = new BlockPos(X, 64, Z + 2);
        L.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        p.gameMode.useItemOn(p, L, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false));
        // Signal 15 on the touched block and on the block south of it, behind the north face that
        // was touched.
        assertEquals(15, PassiveAbilityManager.getCustomSignal(L, pos));
        assertEquals(15, PassiveAbilityManager.getCustomSignal(L, pos.south()), "and the block behind the touched face");
        tick(29);
        // Still on after 29 ticks, and off after the 30th.
        assertEquals(15, PassiveAbilityManager.getCustomSignal(L, pos));
        tick(1);
        assertEquals(0, PassiveAbilityManager.getCustomSignal(L, pos));
    }
}
