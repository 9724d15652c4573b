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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the machines rest on: what stops them, what a recipe asks, what a broken rack gives back. */
class MachineRulesTest {
    @BeforeAll
    static void boot() {
        Start.boot();
    }

    @BeforeEach
    void keepInventory() {
        keep();
    }

    @AfterEach
    void closeMenu() {
        close();
    }

    private static CrucibleFurnaceBlockEntity crucible(int x, ItemStack catalyst, int iron, ItemStack output) {
        CrucibleFurnaceBlockEntity be = machine(ModBlocks.CRUCIBLE_FURNACE.get(), new BlockPos(x, 64, 20), catalyst,
                new ItemStack(Items.IRON_INGOT, iron), new ItemStack(Items.COPPER_INGOT), new ItemStack(ModItems.MAGNESIUM_INGOT.get()));
        be.getItemHandler().setStackInSlot(4, output); // left from earlier smelting
        return be;
    }

    @Test
    void noEnergyFuelOrCatalystMeansNoProgress() {
        ElectroplaterBlockEntity noEnergy = machine(ModBlocks.ELECTROPLATER.get(), new BlockPos(200, 64, 20), null, new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(1, new ItemStack(Items.GOLD_INGOT));
        put(2, new ItemStack(Items.COPPER_INGOT));
        VacuumChamberBlockEntity noFuel = machine(ModBlocks.VACUUM_CHAMBER.get(), new BlockPos(210, 64, 20),
                BatteryItem.createFullBattery(), new ItemStack(Items.WATER_BUCKET), null, new ItemStack(Items.IRON_INGOT));
        CrucibleFurnaceBlockEntity noCatalyst = crucible(220, ItemStack.EMPTY, 2, ItemStack.EMPTY);
        GeneratorBlockEntity noCoal = machine(ModBlocks.GENERATOR.get(), new BlockPos(230, 64, 20), null, new ItemStack(ModItems.BATTERY.get()));
        Start.tick(20);
        for (ConfigurableBlockEntity be : new ConfigurableBlockEntity[]{noEnergy, noFuel, noCatalyst}) {
            assertEquals(0, be.getProgress(), be.getClass().getSimpleName());
        }
        assertEquals(Items.IRON_INGOT, in(noFuel, 3).getItem());
        assertEquals(0, noCoal.getEnergyStorage().getEnergyStored());
        assertEquals(0, BatteryItem.getEnergyStored(noCoal.itemHandler.getStackInSlot(1)));
    }

    @Test
    void wrongOrShortInputOrAFullOutputSlotMakesNothing() {
        MicrofluidizerBlockEntity wrong = machine(ModBlocks.MICROFLUIDIZER.get(), new BlockPos(240, 64, 20),
                BatteryItem.createFullBattery(), new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(1, new ItemStack(Items.REDSTONE));
        put(2, new ItemStack(Items.IRON_INGOT));
        ItemStack blaze = new ItemStack(Items.BLAZE_POWDER);
        CrucibleFurnaceBlockEntity[] crucibles = {crucible(250, blaze.copy(), 1, ItemStack.EMPTY),
                crucible(260, blaze.copy(), 2, new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), 63)),
                crucible(270, blaze.copy(), 2, new ItemStack(Items.COAL))};
        Start.tick(20);
        assertEquals(0, wrong.getProgress());
        assertEquals(1000, wrong.getFluidStored());
        for (CrucibleFurnaceBlockEntity be : crucibles) {
            assertEquals(0, be.getProgress());
            assertEquals(1, in(be, 2).getCount());
        }

        RecyclerBlockEntity recycler = machine(ModBlocks.RECYCLER.get(), new BlockPos(280, 64, 20), new ItemStack(ModItems.STEEL_CASING.get(), 2));
        Start.tick(2);
        assertTrue(recycler.itemHandler.getStackInSlot(1).isEmpty(), "two casings are not one recipe's output");
        put(0, new ItemStack(Items.STICK));
        Start.tick(2);
        assertTrue(recycler.itemHandler.getStackInSlot(1).isEmpty(), "nothing here crafts a stick");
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
        for (Item item : new Item[]{Items.LEATHER, ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get()}) {
            assertEquals(7, drops.stream().filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum(), "60 % of 12, 75 % of 10");
        }
        drops.forEach(ItemEntity::discard);

        BlockPos done = place(ModBlocks.CRUDE_ARMOR_RACK.get(), new BlockPos(300, 64, 20));
        click(done, c, new ItemStack(Items.LEATHER, 12));
        click(done, c, new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), 37));
        click(done, c, new ItemStack(ModItems.PALLADIUM_ARC_REACTOR_MARK_I.get()));
        click(done.above(2), Vec3.atCenterOf(done.above(2)), ItemStack.EMPTY);
        Start.level.destroyBlock(done, true);
        drops = Start.level.getEntitiesOfClass(ItemEntity.class, new AABB(done).inflate(3));
        assertEquals("[iron_man_mark_i_chestplate, iron_man_mark_i_leggings, iron_man_mark_i_boots]",
                drops.stream().map(e -> e.getItem().getItem().toString().replace("yeetsheroes:", "")).toList().toString(), "the unclaimed pieces");
        drops.forEach(ItemEntity::discard);
    }
}
