/*
 * Tests that white and green phosphorus ore, carried phosphorus, magnesium and three mod fluids
 * act on the shared server level started once by boot. Each test places blocks with set and notes
 * how many explosions the level has recorded so far. It then triggers the hazard and reads back,
 * through blasts, only the radii recorded at a given block since that mark. The tests share one
 * level and one explosion record, so each site sits at its own x and results cannot mix.
 */
package me.lanvanex.yeetsheroes.hazard;

import static me.lanvanex.yeetsheroes.Start.*;
import static me.lanvanex.yeetsheroes.block.ModBlocks.*;
import static me.lanvanex.yeetsheroes.genetics.GeneticsTest.*;
import static me.lanvanex.yeetsheroes.item.ModItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.lanvanex.yeetsheroes.block.entity.custom.PotionLiquidBlockEntity;
import me.lanvanex.yeetsheroes.genetics.GeneticsTest;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.*;

/** Phosphorus and magnesium hazards; the potion, waste and coal tar fluids. Area: z = 4000, y 60. */
class HazardTest {
    @BeforeAll
    static void start() {
        boot();
    }

    /**
     * Writes the block's default state with UPDATE_ALL, so neighbour updates fire and hazards that
     * react to a neighbour trigger during this call; the position is returned for the caller to
     * reuse.
     */
    static BlockPos set(int x, int y, Block block) {
        BlockPos pos = new BlockPos(x, y, 4000);
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
        return pos;
    }

    /** The radii of the explosions centred on pos recorded since index from. */
    static List<Float> blasts(int from, BlockPos pos) {
        // A blast counts only if its centre is exactly the block's lower corner, so one centred
        // elsewhere at that block is missed; skip(from) drops everything recorded before the
        // caller's mark.
        return level.getExplosions().stream().skip(from).filter(e -> e.center().equals(Vec3.atLowerCornerOf(pos))).map(e -> e.radius()).toList();
    }

    static void randomTick() {
        // The old speed is put back after one tick so later tests see normal random ticking.
        int speed = level.randomTickSpeed;
        level.randomTickSpeed = 4096; // every randomly ticking block ticks
        tick(1);
        level.randomTickSpeed = speed;
    }

    static Villager mob(BlockPos pos) {
        // Adding 0.5 centres the mob in the block's column while y stays at the block's bottom, so
        // mob(pos) stands inside pos and mob(pos.above()) stands on top of pos.
        return GeneticsTest.mob(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    @Test
    void whitePhosphorusOreExplodes() throws Exception {
        ServerPlayer p = join("Miner", 0);
        // Mark taken before any site is set up; every blasts call below counts from here.
        int n = level.getExplosions().size();
        BlockPos clicked = set(0, 60, WHITE_PHOSPHORUS_ORE.get());
        // An empty-handed right-click on the ore, expected to give a radius-2 blast.
        p.gameMode.useItemOn(p, level, ItemStack.EMPTY, MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(clicked), Direction.UP, clicked, false));
        // Setting the ore and then air at once is how this test mines it; the blast expected there
        // has radius 6.
        BlockPos mined = set(40, 60, WHITE_PHOSPHORUS_ORE.get());
        set(40, 60, Blocks.AIR);
        BlockPos wet = set(80, 60, WHITE_PHOSPHORUS_ORE.get());
        set(81, 60, Blocks.WATER);
        BlockPos lit = set(120, 60, WHITE_PHOSPHORUS_ORE.get());
        set(120, 63, Blocks.TORCH); // 3 blocks off: the next random tick sets it off
        BlockPos stepped = set(160, 60, WHITE_PHOSPHORUS_ORE.get());
        mob(stepped.above()).setOnGround(true); // standing on it (the stand-in has no terrain collision)
        // One forced random tick for the torch and stepped-on sites; contains only asks that the
        // expected radius appear among the blasts at each site.
        randomTick();
        assertTrue(blasts(n, clicked).contains(2f));
        assertTrue(blasts(n, mined).contains(6f));
        assertTrue(blasts(n, wet).contains(10f));
        assertTrue(blasts(n, lit).contains(8f));
        assertTrue(blasts(n, stepped).contains(6f));
        quit(p);
    }

    @Test
    void greenPhosphorusOreExplodesNearFire() {
        int n = level.getExplosions().size();
        BlockPos near = set(200, 60, GREEN_PHOSPHORUS_ORE.get());
        set(200, 62, Blocks.TORCH);
        BlockPos held = set(240, 60, GREEN_PHOSPHORUS_ORE.get());
        Villager mob = mob(held.above(5));
        mob.setItemInHand(MAIN_HAND, new ItemStack(Items.TORCH));
        randomTick();
        // Equality with a one-element list means exactly one blast, of radius 3, at the torch
        // site.
        assertEquals(List.of(3f), blasts(n, near));
        assertEquals(List.of(), blasts(n, held)); // a held torch 5 blocks off: out of reach
        // The mob now sits two blocks above the ore, within reach, so the next random tick gives
        // one blast of radius 2.
        mob.setPos(240.5, 62, 4000.5);
        randomTick();
        assertEquals(List.of(2f), blasts(n, held));
        // Removed so the torch-holding mob cannot set off later sites.
        mob.discard();
        BlockPos touched = set(280, 60, GREEN_PHOSPHORUS_ORE.get());
        set(279, 60, Blocks.FIRE);
        // Checked with no random tick: fire set beside the ore sets it off during the placement's
        // neighbour update, at radius 5.
        assertEquals(List.of(5f), blasts(n, touched));
    }

    @Test
    void carriedPhosphorusNearFireShrinksAndExplodes() throws Exception {
        ServerPlayer p = join("Carrier", 0);
        // High above ground so the blasts hit nothing else.
        p.teleportTo(320.5, 80, 4000.5);
        p.addEffect(new MobEffectInstance(DAMAGE_RESISTANCE, 100, 4)); // survives the blasts
        ItemStack phosphorus = new ItemStack(WHITE_PHOSPHORUS.get(), 20);
        p.setItemInHand(OFF_HAND, phosphorus);
        // A full level tick with phosphorus in the off hand and no fire anywhere in either hand.
        tick(1);
        assertEquals(20, phosphorus.getCount()); // no fire in hand: safe
        int n = level.getExplosions().size();
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.TORCH));
        p.tick(); // PlayerTickEvent END on the server: takes 10 % + 1 and blasts 4 with fire
        // 20 phosphorus lose 10 % (2) plus 1, leaving 17.
        assertEquals(17, phosphorus.getCount());
        // get(n) is the first explosion recorded after the mark.
        assertEquals(4, level.getExplosions().get(n).radius());
        assertTrue(level.getExplosions().get(n).isFire());
        quit(p);
    }

    @Test
    void magnesiumCatchesMagnesiumFire() {
        set(360, 59, Blocks.LAVA);
        BlockPos block = set(360, 60, MAGNESIUM_BLOCK.get()); // placed on lava: alight at once
        assertTrue(level.getBlockState(block.above()).is(MAGNESIUM_FIRE.get()));
        assertTrue(level.getBlockState(block.north()).getValue(BlockStateProperties.SOUTH)); // clinging to its side
        BlockPos ore = set(370, 60, MAGNESIUM_ORE.get());
        // Ore alone, with no fire next to it, does not ignite.
        assertTrue(level.getBlockState(ore.above()).isAir());
        set(371, 60, Blocks.FIRE); // a neighbour catches fire
        assertTrue(level.getBlockState(ore.above()).is(MAGNESIUM_FIRE.get()));
        set(380, 60, Blocks.STONE);
        BlockPos stray = set(380, 61, MAGNESIUM_FIRE.get()); // away from magnesium: out on its first random tick
        randomTick();
        assertTrue(level.getBlockState(stray).isAir());
    }

    @Test
    void potionFluidKeepsItsPotion() throws Exception {
        ServerPlayer p = join("Brewer", 0);
        // The fluid's target is the air block above the stone.
        BlockPos fluid = set(400, 60, Blocks.STONE).above();
        p.teleportTo(400.5, 62, 4000.5);
        p.setXRot(90); // looking down at the stone
        ItemStack bucket = new ItemStack(POTION_BUCKET.get());
        bucket.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.SWIFTNESS));
        use(p, bucket);
        assertTrue(level.getBlockState(fluid).is(POTION_FLUID_BLOCK.get()) && p.getMainHandItem().is(Items.BUCKET));
        // The block entity holds the potion as its id string.
        assertEquals("minecraft:swiftness", ((PotionLiquidBlockEntity) level.getBlockEntity(fluid)).getPotionType());

        BlockPos flow = fluid.east(); // flowing fluid next to it takes the potion on
        level.setBlock(flow, POTION_FLUID_BLOCK.get().defaultBlockState().setValue(LiquidBlock.LEVEL, 2), Block.UPDATE_ALL);
        assertEquals("minecraft:swiftness", ((PotionLiquidBlockEntity) level.getBlockEntity(flow)).getPotionType());
        Villager mob = mob(flow);
        tick(31); // every 30 ticks: the potion's effects at a quarter of their time
        // Swiftness lasts 3600 ticks, so a quarter is 900; the 31-tick tolerance covers time spent
        // since the effect was applied.
        assertEquals(3600 / 4, mob.getEffect(MOVEMENT_SPEED).getDuration(), 31);
        mob.discard();

        // An empty bucket used on the source picks it up, and the bucket gets back the potion the
        // block entity held.
        use(p, new ItemStack(Items.BUCKET));
        assertEquals(Potions.SWIFTNESS, p.getMainHandItem().get(DataComponents.POTION_CONTENTS).potion().orElseThrow());
        assertTrue(p.getMainHandItem().is(POTION_BUCKET.get()) && level.getBlockState(fluid).isAir());
        quit(p);
    }

    @Test
    void wasteAndCoalTarAfflictWhatIsInside() {
        // The mob stands inside the waste block; the second block above it covers its head.
        Villager waded = mob(set(440, 60, WASTE_FLUID_BLOCK.get()));
        set(440, 61, WASTE_FLUID_BLOCK.get()); // eyes under too
        Villager sunk = mob(set(450, 60, COAL_TAR_FLUID_BLOCK.get()));
        set(450, 61, COAL_TAR_FLUID_BLOCK.get());
        tick(60);
        // Amplifier 1 is Hunger II.
        assertEquals(1, waded.getEffect(HUNGER).getAmplifier());
        assertTrue(waded.hasEffect(CONFUSION) && waded.hasEffect(WITHER) && waded.hasEffect(BLINDNESS));
        // Amplifier 3 is Slowness IV.
        assertEquals(3, sunk.getEffect(MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(sunk.hasEffect(BLINDNESS));
        waded.discard();
        sunk.discard();
    }
}
