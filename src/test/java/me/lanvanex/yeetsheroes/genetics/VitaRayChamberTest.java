package me.lanvanex.yeetsheroes.genetics;

import static org.junit.jupiter.api.Assertions.*;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.custom.VitaRayChamber;
import me.lanvanex.yeetsheroes.block.entity.custom.GeneratorBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.VitaRayChamberBlockEntity;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 35 (the Vita-Ray chamber) and job 58 (the battery that charges it). */
class VitaRayChamberTest {
    @BeforeAll
    static void boot() {
        Start.boot();
    }

    static void click(ServerPlayer p, BlockPos pos, ItemStack held) {
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        p.gameMode.useItemOn(p, p.level(), held, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    static String last(ServerPlayer p) {
        return p.getSystemMessages().getLast().getString();
    }

    /** Places a chamber from its item on a stone floor at x and returns its block entity. */
    static VitaRayChamberBlockEntity place(ServerPlayer p, int x) {
        BlockPos floor = new BlockPos(x, 60, 2000);
        Start.level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        p.setYRot(180); // facing north
        click(p, floor, new ItemStack(Item.byBlock(ModBlocks.VITA_RAY_CHAMBER.get())));
        return (VitaRayChamberBlockEntity) Start.level.getBlockEntity(floor.above());
    }

    static void charge(ServerPlayer p, VitaRayChamberBlockEntity chamber) {
        ItemStack battery = BatteryItem.createFullBattery();
        int clicks = 0;
        while (!chamber.isEnergyFull() && clicks++ < 100) {
            if (BatteryItem.getEnergyStored(battery) == 0) battery = BatteryItem.createFullBattery();
            click(p, chamber.getBlockPos(), battery);
        }
    }

    @Test
    void job35_sixSerumsAndFullEnergyMakeTheSeatedPlayerGroup6() throws Exception {
        ServerPlayer p = GeneticsTest.join("Rogers", 0);
        VitaRayChamberBlockEntity chamber = place(p, 3000);
        BlockPos pos = chamber.getBlockPos();
        assertEquals(Direction.NORTH, Start.level.getBlockState(pos).getValue(VitaRayChamber.FACING));
        assertTrue(Start.level.getBlockState(pos.north().above()).is(ModBlocks.VITA_RAY_CHAMBER.get()));

        ItemStack serum = InjectionItem.withGroupId(5);
        serum.setCount(6);
        for (int i = 1; i <= 6; i++) {
            click(p, pos.above(), serum); // any part of the chamber feeds the master
            assertEquals(6 - i, serum.getCount());
        }
        assertEquals(6, chamber.getInjectionCount());
        charge(p, chamber);
        assertEquals(100000, chamber.getEnergyStorage().getEnergyStored());

        click(p, pos, ItemStack.EMPTY); // enter
        assertSame(p, chamber.getOccupant());
        assertTrue(p.isInvisible());
        Start.tick(1);
        assertTrue(Start.level.getBlockState(pos).getValue(VitaRayChamber.COMPLETE));
        p.teleportTo(p.getX() + 3, p.getY(), p.getZ()); // walking away: held in place
        click(p, pos, ItemStack.EMPTY); // leaving before the countdown: refused
        Start.tick(1);
        assertTrue(p.position().distanceTo(Vec3.atCenterOf(pos)) < 1.0);
        assertSame(p, chamber.getOccupant());
        assertFalse(AbilityHandler.hasGeneticAbility(p, 6));

        Start.tick(300);
        assertTrue(AbilityHandler.hasGeneticAbility(p, 6));
        assertNull(chamber.getOccupant());
        assertFalse(p.isInvisible());
        assertEquals(0, chamber.getInjectionCount());
        assertEquals(0, chamber.getEnergyStorage().getEnergyStored());
        assertEquals(GeneticsTest.msg("vita_ray_chamber_exit"), last(p));
        Start.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void chamberRefusesWithoutInjectionsEnergyOrBareBodyAndStopsWhenLeft() throws Exception {
        ServerPlayer p = GeneticsTest.join("Refused", 0);
        VitaRayChamberBlockEntity chamber = place(p, 3010);
        BlockPos pos = chamber.getBlockPos();
        click(p, pos, ItemStack.EMPTY);
        assertEquals(GeneticsTest.msg("injections_needed", 0, 6), last(p));
        assertNull(chamber.getOccupant());

        ItemStack other = InjectionItem.withGroupId(3); // not the serum: not taken
        click(p, pos, other);
        assertEquals(1, other.getCount());
        assertEquals(0, chamber.getInjectionCount());
        ItemStack serum = InjectionItem.withGroupId(5);
        serum.setCount(7);
        for (int i = 0; i < 7; i++) click(p, pos, serum);
        assertEquals(6, chamber.getInjectionCount());
        assertEquals(1, serum.getCount()); // the seventh is refused

        ItemStack battery = BatteryItem.createFullBattery();
        click(p, pos, ItemStack.EMPTY);
        assertEquals(GeneticsTest.msg("energy_is_required"), last(p));
        click(p, pos, battery);
        assertEquals(32000 - 1600, BatteryItem.getEnergyStored(battery)); // 1600 FE a click
        assertEquals(1600, chamber.getEnergyStorage().getEnergyStored());
        charge(p, chamber);

        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET));
        click(p, pos, ItemStack.EMPTY);
        assertEquals(GeneticsTest.msg("entry_no_armor"), last(p));
        assertNull(chamber.getOccupant());
        p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);

        click(p, pos, ItemStack.EMPTY);
        assertSame(p, chamber.getOccupant());
        Start.server.getPlayerList().remove(p); // the occupant leaves early
        Start.tick(301);
        assertFalse(chamber.hasOccupant());
        assertFalse(AbilityHandler.hasGeneticAbility(p, 6));
        assertEquals(6, chamber.getInjectionCount());
        Start.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void job58_batteryChargesInAGeneratorUpTo160FEATick() {
        BlockPos pos = new BlockPos(3020, 61, 2000);
        Start.level.setBlock(pos, ModBlocks.GENERATOR.get().defaultBlockState(), 3);
        GeneratorBlockEntity generator = (GeneratorBlockEntity) Start.level.getBlockEntity(pos);
        ItemStack battery = new ItemStack(ModItems.BATTERY.get());
        generator.itemHandler.setStackInSlot(0, new ItemStack(Items.COAL));
        generator.itemHandler.setStackInSlot(1, battery);
        Start.tick(10);
        int stored = BatteryItem.getEnergyStored(generator.itemHandler.getStackInSlot(1));
        assertTrue(stored > 0 && stored <= 10 * 160 && stored % 160 == 0, String.valueOf(stored));
        ItemStack full = BatteryItem.createFullBattery();
        assertEquals(0, BatteryItem.receiveEnergy(full, 500, false));
        assertEquals(13, full.getBarWidth());
        Start.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }
}
