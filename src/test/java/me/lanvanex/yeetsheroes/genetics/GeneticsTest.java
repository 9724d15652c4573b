/*
 * Tests genes rolled at first join and unlocked under stress, injection items, the Vita-Ray
 * chamber, the thrown shield, and foods. Helpers build each scene in steps: join seeds the
 * first-join Random and logs the player in, chamber places the block and feeds it serums, charge
 * fills it from batteries, and thrown uses a shield and finds the flying projectile. Randomness is
 * pinned by reseeding a handler's static Random through reflection just before the call that
 * rolls, or by reseeding the level's random for food. Each test quits the players it joined.
 */
package me.lanvanex.yeetsheroes.genetics;

import static me.lanvanex.yeetsheroes.Start.*;
import static me.lanvanex.yeetsheroes.ability.AbilityHandler.*;
import static me.lanvanex.yeetsheroes.item.ModItems.*;
import static me.lanvanex.yeetsheroes.item.custom.BatteryItem.*;
import static me.lanvanex.yeetsheroes.item.custom.InjectionItem.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.*;

import com.mojang.authlib.GameProfile;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.custom.VitaRayChamber;
import me.lanvanex.yeetsheroes.block.entity.custom.*;
import me.lanvanex.yeetsheroes.entity.custom.CaptainAmericaShieldProjectileEntity;
import me.lanvanex.yeetsheroes.event.*;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.*;

/** Genes, injections, the Vita-Ray chamber, the shield, foods. */
public class GeneticsTest {
    @BeforeAll
    static void start() {
        boot();
    }

    /** Seeds a handler's own java.util.Random (the mod rolls genes with it, not with the level's random). */
    static void seed(Class<?> handler, long seed) throws Exception {
        // Reads the handler's private static RANDOM field; setSeed resets it, so the next rolls
        // are fixed.
        Field f = handler.getDeclaredField("RANDOM");
        f.setAccessible(true);
        ((Random) f.get(null)).setSeed(seed);
    }

    /** A fresh player logged in through the player list; seed 0 rolls no gene. */
    public static ServerPlayer join(String name, long seed) throws Exception {
        // The seed must be set before placeNewPlayer, because the first-join roll happens during
        // login.
        seed(FirstJoinHandler.class, seed);
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        server.getPlayerList().placeNewPlayer(null, p);
        return p;
    }

    public static void quit(ServerPlayer p) {
        server.getPlayerList().remove(p);
    }

    public static void use(ServerPlayer p, ItemStack stack) {
        p.setItemInHand(MAIN_HAND, stack);
        // useItem is a right-click in the air, with no block targeted.
        p.gameMode.useItem(p, level, stack, MAIN_HAND);
    }

    public static Villager mob(double x, double y, double z) {
        Villager mob = new Villager(EntityType.VILLAGER, level);
        mob.setPos(x, y, z);
        level.addFreshEntity(mob);
        return mob;
    }

    static boolean said(ServerPlayer p, String key, Object... args) {
        // Compares the latest system message with message.yeetsheroes.<key> translated with the
        // same arguments.
        return p.getSystemMessages().getLast().getString().equals(Component.translatable("message.yeetsheroes." + key, args).getString());
    }

    static Set<Integer> genes(ServerPlayer p) {
        return getGeneticAbilityGroups(p);
    }

    static void hurt(ServerPlayer p, float health, float damage) {
        p.setHealth(health);
        // Clearing invulnerableTime lets each call do damage even right after the last hit.
        p.invulnerableTime = 0;
        p.hurt(p.damageSources().generic(), damage);
    }

    static void click(ServerPlayer p, BlockPos pos, ItemStack held) {
        p.setItemInHand(MAIN_HAND, held);
        p.gameMode.useItemOn(p, level, held, MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** A chamber placed from its item on stone, facing north, fed the serum one injection a click (on its top part). */
    static VitaRayChamberBlockEntity chamber(ServerPlayer p, int x, ItemStack serum) {
        // The floor is at y 60 and z 2000. The chamber's bottom part sits at floor.above(), and
        // its top part at floor.above(2) takes the injections.
        BlockPos floor = new BlockPos(x, 60, 2000);
        level.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());
        // Yaw 180 faces north, so the chamber's back parts go north, which a later test checks
        // with BACK_TOP at pos.north().above().
        p.setYRot(180);
        click(p, floor, new ItemStack(Item.byBlock(ModBlocks.VITA_RAY_CHAMBER.get())));
        // Each click takes exactly one injection; with ItemStack.EMPTY the count is 0 and the loop
        // is skipped.
        for (int count = serum.getCount(); count > 0; count--) {
            click(p, floor.above(2), serum);
            assertEquals(count - 1, serum.getCount());
        }
        return (VitaRayChamberBlockEntity) level.getBlockEntity(floor.above());
    }

    static void charge(ServerPlayer p, VitaRayChamberBlockEntity chamber) {
        ItemStack battery = createFullBattery();
        // Each click moves 1600 FE, so filling 100000 FE takes about 63 clicks and about four
        // 32000 FE batteries, swapped when drained. The cap of 100 clicks ends the loop if the
        // chamber never fills.
        for (int clicks = 0; !chamber.isEnergyFull() && clicks < 100; clicks++) {
            if (getEnergyStored(battery) == 0) battery = createFullBattery();
            click(p, chamber.getBlockPos(), battery);
        }
    }

    /** A player at y 80, z 5000 looking south, sneaking: a used shield is thrown. */
    static CaptainAmericaShieldProjectileEntity thrown(ServerPlayer p) {
        use(p, new ItemStack(CAPTAIN_AMERICA_SHIELD.get()));
        // Looks within 9 blocks for a live projectile owned by this player. A plain shield block
        // spawns none, so the result is null.
        return level.getEntitiesOfClass(CaptainAmericaShieldProjectileEntity.class, new AABB(p.blockPosition()).inflate(9))
                .stream().filter(e -> e.getOwner() == p && !e.isRemoved()).findFirst().orElse(null);
    }

    static ServerPlayer at(String name, int x) throws Exception {
        ServerPlayer p = join(name, 0);
        // Joined with seed 0, so the player has no gene, then placed at y 80, z 5000 for the
        // shield and food tests.
        p.teleportTo(x + 0.5, 80, 5000.5);
        return p;
    }

    @Test
    void firstJoinRollsGenesAndSlotsOnce() throws Exception {
        ServerPlayer p = join("Joiner", 4104); // seed 4104: both rolls under 0.12
        // Gene groups 1 and 10 were both granted.
        assertEquals(Set.of(1, 10), genes(p));
        Random r = new Random(4104);
        // nextLong draws twice from the generator, as the two gene rolls do, so the following
        // nextInt(3) + 1 values match the slot counts in part order.
        r.nextLong(); // the two gene rolls
        CompoundTag slots = p.getPersistentData().getCompound("YeetsHeroesCyberneticSlotCounts");
        for (String part : new String[]{"HANDS", "HEAD", "ARMS", "TORSO", "LEGS"}) assertEquals(r.nextInt(3) + 1, slots.getInt(part));
        // The genes are removed so that an empty set after the second login shows that no new roll
        // took place.
        removeGeneticAbility(p, 1);
        removeGeneticAbility(p, 10);
        quit(p);
        seed(FirstJoinHandler.class, 4104);
        server.getPlayerList().placeNewPlayer(null, p); // second login: no roll
        assertEquals(Set.of(), genes(p));
        ServerPlayer respawned = server.getPlayerList().respawn(p, false, Entity.RemovalReason.KILLED);
        // The first-join flag and the slot counts pass to the player created on respawn after
        // death.
        assertTrue(respawned.getPersistentData().getBoolean("YeetsHeroesFirstJoin"));
        assertEquals(slots, respawned.getPersistentData().getCompound("YeetsHeroesCyberneticSlotCounts"));
        quit(respawned);
    }

    @Test
    void nearDeathOrDeathExpressesALatentGene() throws Exception {
        ServerPlayer p = join("Stressed", 0);
        seed(StressActivatedGeneticHandler.class, 5120); // seed 5120: first roll under 0.01
        // 5 HP minus 4 leaves 1 HP, but the player has no latent gene, so nothing happens.
        hurt(p, 5, 4); // no latent gene: nothing
        activateGeneticAbility(p, 1);
        // 20 HP minus 4 leaves 16, far from death, so the latent gene stays as it is.
        hurt(p, 20, 4); // 16 HP left: no trigger
        assertEquals(Set.of(1), genes(p));
        seed(StressActivatedGeneticHandler.class, 5120);
        hurt(p, 5, 4); // 1 HP left: X-Gene becomes Angel (2) or Cyclops (12)
        assertTrue(genes(p).equals(Set.of(2)) || genes(p).equals(Set.of(12)), genes(p).toString());
        activateGeneticAbility(p, 10);
        seed(StressActivatedGeneticHandler.class, 5120);
        hurt(p, 5, 100); // death: Metagene becomes Black Canary (11)
        assertTrue(hasGeneticAbility(p, 11) && !hasGeneticAbility(p, 10));
        quit(p);
    }

    @Test
    void injectionsGrantGroupsOrSerumEffects() throws Exception {
        ServerPlayer p = join("Injected", 0);
        // Group 2 is granted directly and the syringe comes back empty, as the next assertions
        // check.
        use(p, withGroupId(2)); // not a latent type: granted directly
        assertEquals(Set.of(2), genes(p));
        assertTrue(p.getMainHandItem().is(EMPTY_INJECTION.get()));
        use(p, withGroupId(3)); // blood: 10 s of debuffs
        // 200 ticks is the 10 s of debuffs from the blood injection.
        assertEquals(200, p.getEffect(BLINDNESS).getDuration());
        assertEquals(1, p.getEffect(POISON).getAmplifier());
        use(p, withGroupId(5)); // Erskine serum: absorption now, more after 10 s and 30 s
        assertEquals(4, p.getEffect(ABSORPTION).getAmplifier());
        assertTrue(said(p, "erskine_super_serum_injected"));
        // The effects are cleared so that only effects from the delayed steps show. 201 ticks
        // passes the 10 s step, where poison is absent, and 400 more reaches the 30 s step, which
        // adds poison and a stronger wither.
        p.removeAllEffects();
        tick(201);
        assertTrue(p.hasEffect(CONFUSION) && !p.hasEffect(POISON) && p.getEffect(WITHER).getAmplifier() == 1);
        tick(400);
        assertTrue(p.hasEffect(POISON) && p.getEffect(WITHER).getAmplifier() == 2);
        assertTrue(said(p, "erskine_super_serum_injected_voice_mocking"));
        quit(p);
    }

    @Test
    void injectionRules() throws Exception {
        ServerPlayer p = join("Ruled", 0);
        activateGeneticAbility(p, 1);
        use(p, withGroupId(1)); // a gene the player has is not granted twice, whatever the 10 % roll gives
        assertTrue(said(p, "gene_mutation_overlap") || said(p, "gene_mutation_preexisting"));
        assertTrue(p.getMainHandItem().is(EMPTY_INJECTION.get()));
        // An injection with no group id does nothing and is not used up.
        use(p, new ItemStack(INJECTION.get())); // no group: nothing, and it stays
        assertTrue(p.getMainHandItem().is(INJECTION.get()));
        // The player's gene 1 is latent, so an empty syringe cannot draw it; the count of 2 is
        // unchanged.
        use(p, new ItemStack(EMPTY_INJECTION.get(), 2)); // a latent gene cannot be drawn
        assertEquals(2, p.getMainHandItem().getCount());
        assertEquals(Set.of(1), genes(p));
        quit(p);
    }

    @Test
    void emptyInjectionDrawsAGeneOrBlood() throws Exception {
        ServerPlayer p = join("Donor", 0);
        activateGeneticAbility(p, 12);
        // The empty syringe draws gene 12 out of the player: the player loses the gene and the
        // syringe stores group 12.
        use(p, new ItemStack(EMPTY_INJECTION.get()));
        assertEquals(Set.of(), genes(p));
        assertEquals(12, getGroupId(p.getMainHandItem()));
        Villager mob = mob(0, 0, 0);
        p.setItemInHand(MAIN_HAND, new ItemStack(EMPTY_INJECTION.get(), 3));
        // Hitting a mob with a stack of empty syringes uses one of them and puts the blood in
        // inventory slot 1, since slot 0 holds the stack.
        p.attack(mob); // one of three used, blood (3, or 4 when abnormal) into the inventory
        assertEquals(2, p.getMainHandItem().getCount());
        assertTrue(Set.of(3, 4).contains(getGroupId(p.getInventory().items.get(1))));
        p.setItemInHand(MAIN_HAND, new ItemStack(EMPTY_INJECTION.get()));
        // Cleared so the second hit on the same villager registers.
        mob.invulnerableTime = 0;
        p.attack(mob); // the last one: the blood takes its place
        assertTrue(Set.of(3, 4).contains(getGroupId(p.getMainHandItem())));
        mob.discard();
        quit(p);
    }

    @Test
    void sixSerumsAndFullEnergyMakeTheSeatedPlayerGroup6() throws Exception {
        ServerPlayer p = join("Rogers", 0);
        var chamber = chamber(p, 3000, withGroupId(5).copyWithCount(6));
        BlockPos pos = chamber.getBlockPos();
        assertEquals(VitaRayChamber.MultiblockPart.BACK_TOP, level.getBlockState(pos.north().above()).getValue(VitaRayChamber.PART));
        assertEquals(6, chamber.getInjectionCount());
        charge(p, chamber);
        assertEquals(100000, chamber.getEnergyStorage().getEnergyStored());
        // A new block entity loaded from the saved tag shows that the energy survives a chunk
        // reload.
        var reloaded = new VitaRayChamberBlockEntity(pos, level.getBlockState(pos)); // the chunk saved and loaded again
        reloaded.loadWithComponents(chamber.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(100000, reloaded.getEnergyStorage().getEnergyStored());
        click(p, pos, ItemStack.EMPTY); // enter
        assertTrue(chamber.getOccupant() == p && p.isInvisible());
        // Walking away or clicking again does not free the occupant; the next tick pulls the
        // player back to within 1 block of the chamber.
        p.teleportTo(p.getX() + 3, p.getY(), p.getZ()); // walking away: held in place
        click(p, pos, ItemStack.EMPTY); // leaving before the countdown: refused
        tick(1);
        assertTrue(level.getBlockState(pos).getValue(VitaRayChamber.COMPLETE) && chamber.getOccupant() == p);
        assertTrue(p.position().distanceTo(Vec3.atCenterOf(pos)) < 1.0 && !hasGeneticAbility(p, 6));
        // After 300 ticks the player leaves with group 6, and both the injections and the energy
        // are used up, so their sum is 0.
        tick(300);
        assertTrue(hasGeneticAbility(p, 6) && said(p, "vita_ray_chamber_exit"));
        assertTrue(chamber.getOccupant() == null && !p.isInvisible());
        assertEquals(0, chamber.getInjectionCount() + chamber.getEnergyStorage().getEnergyStored());
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        quit(p);
    }

    @Test
    void chamberRefusesWithoutInjectionsEnergyOrBareBodyAndStopsWhenLeft() throws Exception {
        ServerPlayer p = join("Refused", 0);
        var chamber = chamber(p, 3010, ItemStack.EMPTY);
        BlockPos pos = chamber.getBlockPos();
        ItemStack blood = withGroupId(3);
        click(p, pos, blood); // not the serum: not taken
        // Blood is not the serum, so the chamber stays at 0 injections and the blood stack keeps
        // its 1.
        assertEquals(1, blood.getCount() - chamber.getInjectionCount());
        click(p, pos, ItemStack.EMPTY);
        assertTrue(said(p, "injections_needed", 0, 6) && chamber.getOccupant() == null);
        ItemStack serum = withGroupId(5).copyWithCount(7);
        for (int i = 0; i < 7; i++) click(p, pos, serum);
        // The chamber holds at most six serums, so one of the seven is left in the stack.
        assertEquals(1, serum.getCount()); // the seventh is not taken
        click(p, pos, ItemStack.EMPTY);
        assertTrue(said(p, "energy_is_required"));
        ItemStack battery = createFullBattery();
        click(p, pos, battery); // 1600 FE a click
        // A full 32000 FE battery gives 1600 FE a click, leaving 30400.
        assertEquals(32000 - 1600, getEnergyStored(battery));
        assertEquals(1600, chamber.getEnergyStorage().getEnergyStored());
        charge(p, chamber);
        // Any armor piece blocks entry until it is removed.
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET));
        click(p, pos, ItemStack.EMPTY);
        assertTrue(said(p, "entry_no_armor") && chamber.getOccupant() == null);
        p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        click(p, pos, ItemStack.EMPTY);
        assertSame(p, chamber.getOccupant());
        quit(p); // the occupant leaves early
        tick(301);
        // Once the occupant has quit, the run stops without granting group 6, and the six
        // injections are kept.
        assertFalse(chamber.hasOccupant() || hasGeneticAbility(p, 6));
        assertEquals(6, chamber.getInjectionCount());
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    @Test
    void shieldThrownWhileSneakingHitsRicochetsAndReturns() throws Exception {
        ServerPlayer p = at("Cap", 600);
        Villager target = mob(600.5, 80, 5010.5);
        // Without sneaking, using the shield only raises it to block, so no projectile is found.
        assertNull(thrown(p)); // not sneaking: a plain shield block
        assertTrue(p.isUsingItem());
        p.stopUsingItem();
        p.setShiftKeyDown(true);
        var shield = thrown(p);
        assertTrue(p.getMainHandItem().isEmpty());
        // A normal throw allows one bounce and flies at about 5 blocks a tick.
        assertTrue(shield.getMaxBounces() == 1 && Math.abs(shield.getDeltaMovement().length() - 5) < 0.2);
        tick(10); // out 5 blocks a tick, off the villager 10 blocks away, back to the thrower
        assertEquals(10, target.getMaxHealth() - target.getHealth(), 1.0); // speed 5 x base damage 2
        assertTrue(shield.getBounce() == 1 && shield.isRemoved());
        assertEquals(1, p.getInventory().countItem(CAPTAIN_AMERICA_SHIELD.get())); // caught
        target.discard();
        quit(p);
    }

    @Test
    void shieldHomesOntoAMobOffAWallOnlyWithTheSerum() throws Exception {
        ServerPlayer p = at("Wall", 680);
        // The player looks south, toward increasing z, so this two-block wall stands about 7.5
        // blocks ahead.
        BlockPos wall = new BlockPos(680, 81, 5008);
        level.setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(wall.below(), Blocks.STONE.defaultBlockState()); // a sneaking throw flies low and scatters
        Villager aside = mob(684.5, 80, 5004.5); // off the line of the throw
        p.setShiftKeyDown(true);
        var shield = thrown(p);
        tick(2);
        // Without the serum the shield bounces once off the wall, straight back, and leaves the
        // villager off to the side unhurt.
        assertEquals(1, shield.getBounce()); // off the wall, straight back
        assertEquals(aside.getMaxHealth(), aside.getHealth());
        shield.discard();
        activateGeneticAbility(p, 6);
        tick(2);
        shield = thrown(p); // with the saturated serum: faster, three ricochets, homing
        // With group 6 the throw reaches 7 blocks a tick, allows three bounces and homes, so it
        // turns off the wall onto the villager.
        assertEquals(7.0, shield.getDeltaMovement().length(), 0.2);
        assertTrue(shield.getMaxBounces() == 3 && shield.hasHomingAbility());
        tick(4);
        assertTrue(aside.getHealth() < aside.getMaxHealth()); // off the wall and onto the villager
        shield.discard();
        aside.discard();
        level.setBlockAndUpdate(wall, Blocks.AIR.defaultBlockState());
        level.setBlockAndUpdate(wall.below(), Blocks.AIR.defaultBlockState());
        quit(p);
    }

    @Test
    void foodsGiveTheirEffectsAndLeftovers() throws Exception {
        ServerPlayer p = at("Eater", 640);
        for (long seed : new long[]{0, 256}) { // the level's random: 0.73 < 0.75 gives Strength, 0.754 does not
            p.removeAllEffects();
            use(p, new ItemStack(SHISH_KEBAB.get()));
            while (p.isUsingItem()) {
                // The level's random is reseeded before every tick, so the Strength roll at the
                // end of eating gives the same result each time.
                level.random.setSeed(seed);
                p.tick();
            }
            // A finished kebab leaves a stick in the hand.
            assertTrue(p.getMainHandItem().is(Items.STICK));
            assertEquals(seed == 0, p.hasEffect(DAMAGE_BOOST));
        }
        use(p, new ItemStack(WASTE_BOTTLE.get(), 2));
        while (p.isUsingItem()) p.tick();
        // Drinking one of the two waste bottles leaves one in the stack.
        assertEquals(1, p.getMainHandItem().getCount());
        assertTrue(p.getEffect(HUNGER).getAmplifier() == 2 && p.getEffect(WITHER).getAmplifier() == 1);
        assertTrue(p.hasEffect(BLINDNESS) && p.hasEffect(CONFUSION));
        use(p, p.getMainHandItem());
        while (p.isUsingItem()) p.tick();
        // Drinking the last waste bottle leaves an empty glass bottle in the hand.
        assertTrue(p.getMainHandItem().is(Items.GLASS_BOTTLE));
        quit(p);
    }
}
