package me.lanvanex.yeetsheroes.machine;

import static me.lanvanex.yeetsheroes.machine.Machines.*;
import static org.junit.jupiter.api.Assertions.*;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.*;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the machines rest on: what stops them, what they take, what a broken rack gives back. */
class MachineRulesTest {
    @BeforeAll
    static void boot() {
        Start.boot();
    }

    @AfterEach
    void closeMenu() {
        close();
    }

    private static ElectroplaterBlockEntity plater(int x, boolean battery) {
        BlockPos pos = place(ModBlocks.ELECTROPLATER.get(), new BlockPos(x, 64, 20));
        AbstractContainerMenu menu = open(pos);
        if (battery) put(menu, 0, BatteryItem.createFullBattery());
        put(menu, 1, new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(menu, 1, new ItemStack(Items.GOLD_INGOT));
        put(menu, 2, new ItemStack(Items.COPPER_INGOT));
        return (ElectroplaterBlockEntity) Start.level.getBlockEntity(pos);
    }

    private static CrucibleFurnaceBlockEntity crucible(int x, ItemStack catalyst, ItemStack iron, ItemStack output) {
        BlockPos pos = place(ModBlocks.CRUCIBLE_FURNACE.get(), new BlockPos(x, 64, 20));
        AbstractContainerMenu menu = open(pos);
        put(menu, 0, catalyst);
        put(menu, 1, iron);
        put(menu, 2, new ItemStack(Items.COPPER_INGOT));
        put(menu, 3, new ItemStack(ModItems.MAGNESIUM_INGOT.get()));
        CrucibleFurnaceBlockEntity be = (CrucibleFurnaceBlockEntity) Start.level.getBlockEntity(pos);
        be.getItemHandler().setStackInSlot(4, output);
        return be;
    }

    @Test
    void noEnergyFuelOrCatalystMeansNoProgress() {
        ElectroplaterBlockEntity noEnergy = plater(200, false);
        Start.tick(20);
        assertEquals(0, noEnergy.getProgress());
        assertTrue(in(noEnergy, 3).isEmpty());

        BlockPos pos = place(ModBlocks.VACUUM_CHAMBER.get(), new BlockPos(210, 64, 20));
        AbstractContainerMenu menu = open(pos);
        put(menu, 0, BatteryItem.createFullBattery());
        put(menu, 1, new ItemStack(Items.WATER_BUCKET));
        put(menu, 3, new ItemStack(Items.IRON_INGOT));
        CrucibleFurnaceBlockEntity noCatalyst = crucible(220, ItemStack.EMPTY, new ItemStack(Items.IRON_INGOT, 2), ItemStack.EMPTY);
        Start.tick(20);
        VacuumChamberBlockEntity noFuel = (VacuumChamberBlockEntity) Start.level.getBlockEntity(pos);
        assertEquals(0, noFuel.getProgress());
        assertEquals(Items.IRON_INGOT, in(noFuel, 3).getItem());
        assertEquals(0, noCatalyst.getProgress());

        BlockPos gen = place(ModBlocks.GENERATOR.get(), new BlockPos(230, 64, 20));
        open(gen).slots.get(37).set(new ItemStack(ModItems.BATTERY.get()));
        Start.tick(5);
        GeneratorBlockEntity generator = (GeneratorBlockEntity) Start.level.getBlockEntity(gen);
        assertEquals(0, generator.getEnergyStorage().getEnergyStored());
        assertEquals(0, BatteryItem.getEnergyStored(generator.itemHandler.getStackInSlot(1)));
    }

    @Test
    void wrongOrShortInputOrAFullOutputSlotMakesNothing() {
        BlockPos pos = place(ModBlocks.MICROFLUIDIZER.get(), new BlockPos(240, 64, 20));
        AbstractContainerMenu menu = open(pos);
        put(menu, 0, BatteryItem.createFullBattery());
        put(menu, 1, new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(menu, 1, new ItemStack(Items.REDSTONE));
        put(menu, 2, new ItemStack(Items.IRON_INGOT));
        CrucibleFurnaceBlockEntity shortIron = crucible(250, new ItemStack(Items.BLAZE_POWDER), new ItemStack(Items.IRON_INGOT), ItemStack.EMPTY);
        CrucibleFurnaceBlockEntity full = crucible(260, new ItemStack(Items.BLAZE_POWDER), new ItemStack(Items.IRON_INGOT, 2),
                new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), 63));
        CrucibleFurnaceBlockEntity other = crucible(270, new ItemStack(Items.BLAZE_POWDER), new ItemStack(Items.IRON_INGOT, 2),
                new ItemStack(Items.COAL));
        Start.tick(20);
        MicrofluidizerBlockEntity wrong = (MicrofluidizerBlockEntity) Start.level.getBlockEntity(pos);
        assertEquals(0, wrong.getProgress());
        assertEquals(1000, wrong.getFluidStored());
        for (CrucibleFurnaceBlockEntity be : new CrucibleFurnaceBlockEntity[]{shortIron, full, other}) {
            assertEquals(0, be.getProgress());
            assertEquals(1, in(be, 2).getCount());
        }

        BlockPos recycler = place(ModBlocks.RECYCLER.get(), new BlockPos(280, 64, 20));
        AbstractContainerMenu rm = open(recycler);
        put(rm, 0, new ItemStack(ModItems.STEEL_CASING.get(), 2));
        Start.tick(2);
        RecyclerBlockEntity r = (RecyclerBlockEntity) Start.level.getBlockEntity(recycler);
        assertTrue(r.itemHandler.getStackInSlot(1).isEmpty(), "two casings are not one recipe's output");
        put(rm, 0, new ItemStack(Items.STICK));
        Start.tick(2);
        assertTrue(r.itemHandler.getStackInSlot(1).isEmpty(), "nothing crafts into a stick here");
    }

    @Test
    void armorRackGivesLeatherPiecesBeforeTheAlloyAndReturnsPartOfWhatWentInWhenBroken() {
        BlockPos pos = place(ModBlocks.CRUDE_ARMOR_RACK.get(), new BlockPos(290, 64, 20));
        Vec3 c = Vec3.atBottomCenterOf(pos);
        assertEquals(5, click(pos, c, new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), 5)).getCount(), "no alloy before the leather");
        click(pos, c, new ItemStack(Items.LEATHER, 12));
        click(pos, c, new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), 10));
        player().getInventory().clearContent();
        click(pos, c.add(0, 0.3, 0), ItemStack.EMPTY);
        click(pos.above(), c.add(0, 1.0, 0), ItemStack.EMPTY);
        click(pos.above(), c.add(0, 1.0, 0), ItemStack.EMPTY);
        assertTrue(player().getInventory().contains(new ItemStack(ModItems.IRON_MAN_MARK_I_BOOTS.get())));
        assertTrue(player().getInventory().contains(new ItemStack(Items.LEATHER_LEGGINGS)));
        assertEquals(2, player().getInventory().items.stream().filter(s -> !s.isEmpty()).count(), "each piece is claimed once");
        player().getInventory().clearContent();

        Start.level.destroyBlock(pos.above(2).east(), true);
        assertTrue(Start.level.getBlockState(pos).isAir());
        var drops = Start.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3));
        assertEquals(7, drops.stream().filter(e -> e.getItem().is(Items.LEATHER)).mapToInt(e -> e.getItem().getCount()).sum());
        assertEquals(7, drops.stream().filter(e -> e.getItem().is(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get())).mapToInt(e -> e.getItem().getCount()).sum());
        drops.forEach(ItemEntity::discard);
    }
}
