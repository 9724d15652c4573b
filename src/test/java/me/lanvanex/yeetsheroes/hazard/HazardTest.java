package me.lanvanex.yeetsheroes.hazard;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.PotionLiquidBlockEntity;
import me.lanvanex.yeetsheroes.genetics.GeneticsTest;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 50-56: phosphorus and magnesium hazards, and the potion, waste and coal tar fluids. Area: z = 4000. */
class HazardTest {
    static final int Z = 4000;

    @BeforeAll
    static void boot() {
        Start.boot();
    }

    static BlockPos at(int x, int y) {
        return new BlockPos(x, y, Z);
    }

    static void set(BlockPos pos, Block block) {
        Start.level.setBlock(pos, block.defaultBlockState(), 3);
    }

    /** The radius of the first explosion recorded after index from, centred on pos. */
    static float exploded(int from, BlockPos pos) {
        List<Explosion> all = Start.level.getExplosions();
        return (float) all.subList(from, all.size()).stream().filter(e -> e.center().equals(Vec3.atLowerCornerOf(pos)))
                .mapToDouble(Explosion::radius).findFirst().orElse(0);
    }

    static void randomTicks(int n) {
        int speed = Start.level.randomTickSpeed;
        Start.level.randomTickSpeed = 4096; // every randomly ticking block ticks
        Start.tick(n);
        Start.level.randomTickSpeed = speed;
    }

    static Villager mob(BlockPos pos) {
        Villager mob = new Villager(EntityType.VILLAGER, Start.level);
        mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        Start.level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void job50_whitePhosphorusOreExplodes() throws Exception {
        ServerPlayer p = GeneticsTest.join("Miner", 0);
        int n = Start.level.getExplosions().size();
        BlockPos clicked = at(0, 60);
        set(clicked, ModBlocks.WHITE_PHOSPHORUS_ORE.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        p.gameMode.useItemOn(p, Start.level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new net.minecraft.world.phys.BlockHitResult(Vec3.atCenterOf(clicked), net.minecraft.core.Direction.UP, clicked, false));
        assertEquals(2, exploded(n, clicked));

        BlockPos mined = at(40, 60);
        set(mined, ModBlocks.WHITE_PHOSPHORUS_ORE.get());
        set(mined, Blocks.AIR);
        assertEquals(6, exploded(n, mined));

        BlockPos wet = at(80, 60);
        set(wet, ModBlocks.WHITE_PHOSPHORUS_ORE.get());
        set(wet.east(), Blocks.WATER);
        assertEquals(10, exploded(n, wet));

        BlockPos lit = at(120, 60);
        set(lit, ModBlocks.WHITE_PHOSPHORUS_ORE.get());
        set(lit.above(3), Blocks.TORCH); // within 3 blocks: a random tick sets it off
        randomTicks(1);
        assertEquals(8, exploded(n, lit));

        BlockPos stepped = at(160, 60);
        set(stepped, ModBlocks.WHITE_PHOSPHORUS_ORE.get());
        mob(stepped.above());
        Start.tick(3);
        assertEquals(6, exploded(n, stepped));
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void job51_greenPhosphorusOreExplodesNearFire() {
        int n = Start.level.getExplosions().size();
        BlockPos near = at(200, 60);
        set(near, ModBlocks.GREEN_PHOSPHORUS_ORE.get());
        set(near.above(2), Blocks.TORCH);
        randomTicks(1);
        assertEquals(3, exploded(n, near));

        BlockPos held = at(240, 60);
        set(held, ModBlocks.GREEN_PHOSPHORUS_ORE.get());
        Villager mob = mob(held.above(5)); // out of reach: nothing
        mob.setNoGravity(true);
        mob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        randomTicks(1);
        assertEquals(0, exploded(n, held));
        mob.setPos(held.getX() + 0.5, held.getY() + 2, held.getZ() + 0.5); // a held light within 2 blocks
        randomTicks(1);
        assertEquals(2, exploded(n, held));
        mob.discard();

        BlockPos touched = at(280, 60);
        set(touched, ModBlocks.GREEN_PHOSPHORUS_ORE.get());
        set(touched.west(), Blocks.FIRE);
        assertEquals(5, exploded(n, touched));
    }

    @Test
    void job52_carriedPhosphorusNearFireShrinksAndExplodes() throws Exception {
        ServerPlayer p = GeneticsTest.join("Carrier", 0);
        p.teleportTo(320.5, 80, Z + 0.5);
        p.setNoGravity(true);
        ItemStack phosphorus = new ItemStack(ModItems.WHITE_PHOSPHORUS.get(), 20);
        p.setItemInHand(InteractionHand.OFF_HAND, phosphorus);
        Start.tick(1);
        assertEquals(20, phosphorus.getCount()); // no fire item: safe
        int n = Start.level.getExplosions().size();
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        p.tick(); // one player tick: PlayerTickEvent START and END, each takes 10 % + 1
        assertEquals(15, phosphorus.getCount());
        assertEquals(4, Start.level.getExplosions().get(n).radius());
        assertTrue(Start.level.getExplosions().get(n).isFire());
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void job53_magnesiumCatchesMagnesiumFire() {
        BlockPos block = at(360, 60);
        set(block.below(), Blocks.LAVA);
        set(block, ModBlocks.MAGNESIUM_BLOCK.get()); // placed on lava: lit at once
        assertTrue(Start.level.getBlockState(block.above()).is(ModBlocks.MAGNESIUM_FIRE.get()));
        assertTrue(Start.level.getBlockState(block.north()).getValue(net.minecraft.world.level.block.state.properties.BlockStateProperties.SOUTH));

        BlockPos ore = at(370, 60);
        set(ore, ModBlocks.MAGNESIUM_ORE.get());
        assertTrue(Start.level.getBlockState(ore.above()).isAir());
        set(ore.east(), Blocks.FIRE); // a neighbour catches fire
        assertTrue(Start.level.getBlockState(ore.above()).is(ModBlocks.MAGNESIUM_FIRE.get()));

        BlockPos stray = at(380, 61); // away from magnesium the fire dies on its first random tick
        set(stray.below(), Blocks.STONE);
        set(stray, ModBlocks.MAGNESIUM_FIRE.get());
        randomTicks(1);
        assertTrue(Start.level.getBlockState(stray).isAir());
    }

    @Test
    void job54_potionFluidKeepsItsPotion() throws Exception {
        ServerPlayer p = GeneticsTest.join("Brewer", 0);
        BlockPos floor = at(400, 60);
        set(floor, Blocks.STONE);
        p.teleportTo(400.5, 62, Z + 0.5);
        p.setXRot(90); // looking down at the floor
        ItemStack bucket = new ItemStack(ModItems.POTION_BUCKET.get());
        bucket.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.SWIFTNESS));
        GeneticsTest.use(p, bucket);
        BlockPos fluid = floor.above();
        assertTrue(Start.level.getBlockState(fluid).is(ModBlocks.POTION_FLUID_BLOCK.get()));
        assertTrue(p.getMainHandItem().is(Items.BUCKET));
        String potion = ((PotionLiquidBlockEntity) Start.level.getBlockEntity(fluid)).getPotionType();
        assertEquals("minecraft:swiftness", potion);

        BlockPos flow = fluid.east(); // flowing fluid next to it takes the potion on
        Start.level.setBlock(flow, ModBlocks.POTION_FLUID_BLOCK.get().defaultBlockState().setValue(LiquidBlock.LEVEL, 2), 3);
        assertEquals(potion, ((PotionLiquidBlockEntity) Start.level.getBlockEntity(flow)).getPotionType());

        Villager mob = mob(flow);
        Start.tick(31);
        assertEquals(3600 / 4, mob.getEffect(MobEffects.MOVEMENT_SPEED).getDuration(), 31);
        mob.discard();

        p.teleportTo(400.5, 62, Z + 0.5);
        GeneticsTest.use(p, new ItemStack(Items.BUCKET));
        assertTrue(p.getMainHandItem().is(ModItems.POTION_BUCKET.get()));
        assertEquals(Potions.SWIFTNESS, p.getMainHandItem().get(DataComponents.POTION_CONTENTS).potion().orElseThrow());
        assertTrue(Start.level.getBlockState(fluid).isAir());
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void job55_56_wasteAndCoalTarAfflictWhatIsInside() {
        Villager waded = mob(at(440, 60));
        Villager sunk = mob(at(450, 60));
        for (BlockPos pos : new BlockPos[]{at(440, 60), at(440, 61), at(450, 60), at(450, 61)}) {
            set(pos, pos.getX() == 440 ? ModBlocks.WASTE_FLUID_BLOCK.get() : ModBlocks.COAL_TAR_FLUID_BLOCK.get());
        }
        waded.setNoGravity(true);
        sunk.setNoGravity(true);
        Start.tick(60);
        assertEquals(1, waded.getEffect(MobEffects.HUNGER).getAmplifier());
        assertTrue(waded.hasEffect(MobEffects.CONFUSION) && waded.hasEffect(MobEffects.WITHER) && waded.hasEffect(MobEffects.BLINDNESS));
        assertEquals(3, sunk.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(sunk.hasEffect(MobEffects.BLINDNESS));
        waded.discard();
        sunk.discard();
    }
}
