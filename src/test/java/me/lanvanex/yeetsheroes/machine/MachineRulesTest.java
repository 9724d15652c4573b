/*
 * Machine rules are checked end to end in the booted world. Each test uses the inherited helpers
 * to place a machine, open its menu and fill its slots, runs the server with Start.tick, then
 * checks progress, stored energy or fluid, slot contents or dropped item entities. Every machine
 * sits at its own x along z = 20, so one test's blocks never touch another's. The base class saves
 * the player's inventory before each test and restores it afterwards.
 */
package me.lanvanex.yeetsheroes.machine;

import static me.lanvanex.yeetsheroes.block.ModBlocks.*;
import static me.lanvanex.yeetsheroes.item.ModItems.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.block.entity.custom.*;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The rules the machines rest on: what stops them, what a recipe asks, what a broken rack gives back. */
class MachineRulesTest extends Machines {
    /**
     * Fills slot 0 with the catalyst, slots 1 to 3 with iron (the given count), copper and
     * magnesium, and presets slot 4 as the output. An empty catalyst is non-null, so it is still
     * put into slot 0.
     */
    private static CrucibleFurnaceBlockEntity crucible(int x, ItemStack catalyst, int iron, ItemStack output) {
        CrucibleFurnaceBlockEntity be = machine(CRUCIBLE_FURNACE.get(), new BlockPos(x, 64, 20), catalyst,
                new ItemStack(IRON_INGOT, iron), new ItemStack(COPPER_INGOT), new ItemStack(MAGNESIUM_INGOT.get()));
        // Slot 4 is written straight to the item handler rather than through the menu.
        be.getItemHandler().setStackInSlot(4, output); // left from earlier smelting
        return be;
    }

    @Test
    void noEnergyFuelOrCatalystMeansNoProgress() {
        // With no battery in slot 0, afterWater waits one tick for the bucket to drain, then puts
        // gold and copper in slots 1 and 2.
        ElectroplaterBlockEntity noEnergy = machine(ELECTROPLATER.get(), new BlockPos(200, 64, 20), null, new ItemStack(WATER_BUCKET));
        afterWater(GOLD_INGOT, COPPER_INGOT);
        // The null third stack leaves slot 2 (fuel) empty while slot 3 gets the iron.
        VacuumChamberBlockEntity noFuel = machine(VACUUM_CHAMBER.get(), new BlockPos(210, 64, 20),
                BatteryItem.createFullBattery(), new ItemStack(WATER_BUCKET), null, new ItemStack(IRON_INGOT));
        CrucibleFurnaceBlockEntity noCatalyst = crucible(220, ItemStack.EMPTY, 2, ItemStack.EMPTY);
        // Slot 0 gets no coal and slot 1 gets an empty battery, so both energy checks below must
        // stay at 0.
        GeneratorBlockEntity noCoal = machine(GENERATOR.get(), new BlockPos(230, 64, 20), null, new ItemStack(BATTERY.get()));
        Start.tick(20);
        // The class name is the failure message, which shows which of the three machines moved.
        for (ConfigurableBlockEntity be : new ConfigurableBlockEntity[]{noEnergy, noFuel, noCatalyst}) {
            assertEquals(0, be.getProgress(), be.getClass().getSimpleName());
        }
        // The iron is still there, so a machine without fuel consumes no input.
        assertEquals(IRON_INGOT, in(noFuel, 3).getItem());
        assertEquals(0, noCoal.getEnergyStorage().getEnergyStored());
        assertEquals(0, BatteryItem.getEnergyStored(noCoal.itemHandler.getStackInSlot(1)));
    }

    @Test
    void wrongOrShortInputOrAFullOutputSlotMakesNothing() {
        MicrofluidizerBlockEntity wrong = machine(MICROFLUIDIZER.get(), new BlockPos(240, 64, 20),
                BatteryItem.createFullBattery(), new ItemStack(WATER_BUCKET));
        // The test expects redstone plus iron to match no recipe, so the tank's water must stay
        // untouched.
        afterWater(REDSTONE, IRON_INGOT);
        ItemStack blaze = new ItemStack(BLAZE_POWDER);
        // One crucible is one iron short (1 of 2), one has 63 alloy in its output slot, and one
        // has coal there. None may take its copper, which is the check on slot 2.
        CrucibleFurnaceBlockEntity[] crucibles = {crucible(250, blaze.copy(), 1, ItemStack.EMPTY),
                crucible(260, blaze.copy(), 2, new ItemStack(IRON_COPPER_MAGNESIUM_ALLOY.get(), 63)),
                crucible(270, blaze.copy(), 2, new ItemStack(COAL))};
        Start.tick(20);
        assertEquals(0, wrong.getProgress());
        // The full bucket's 1000 units remain in the tank because nothing was processed.
        assertEquals(1000, wrong.getFluidStored());
        for (CrucibleFurnaceBlockEntity be : crucibles) {
            assertEquals(0, be.getProgress());
            assertEquals(1, in(be, 2).getCount());
        }

        RecyclerBlockEntity recycler = machine(RECYCLER.get(), new BlockPos(280, 64, 20), new ItemStack(STEEL_CASING.get(), 2));
        Start.tick(2);
        assertTrue(recycler.itemHandler.getStackInSlot(1).isEmpty(), "two casings are not one recipe's output");
        // Replaces the two casings in slot 0 with a stick, which no recipe crafts.
        put(0, new ItemStack(STICK));
        Start.tick(2);
        assertTrue(recycler.itemHandler.getStackInSlot(1).isEmpty(), "nothing here crafts a stick");

        RecyclerBlockEntity previewing = machine(RECYCLER.get(), new BlockPos(285, 64, 20), new ItemStack(STEEL_CASING.get()));
        Start.tick(2);
        close();
        // The block is broken with drops turned on, so drops() sees everything the machine gives
        // back. The single casing shows that the grid shown in the output slot is not dropped.
        Start.level.destroyBlock(previewing.getBlockPos(), true);
        assertEquals(List.of("1 yeetsheroes:steel_casing"), drops(previewing.getBlockPos()), "the previewed grid is only a picture");
    }

    @Test
    void armorRackGivesLeatherPiecesBeforeTheAlloyAndReturnsPartOfWhatWentInWhenBroken() {
        BlockPos pos = place(CRUDE_ARMOR_RACK.get(), new BlockPos(290, 64, 20));
        Vec3 c = Vec3.atBottomCenterOf(pos);
        // Alloy offered before any leather is refused, so all 5 come back in the hand.
        assertEquals(5, click(pos, c, new ItemStack(IRON_COPPER_MAGNESIUM_ALLOY.get(), 5)).getCount(), "no alloy before the leather");
        click(pos, c, new ItemStack(LEATHER, 12));
        click(pos, c, new ItemStack(IRON_COPPER_MAGNESIUM_ALLOY.get(), 10));
        // The inventory is emptied so that the count below counts only the pieces claimed from the
        // rack.
        player().getInventory().clearContent();
        click(pos, c.add(0, 0.3, 0), ItemStack.EMPTY);
        click(pos.above(), c.add(0, 1.0, 0), ItemStack.EMPTY);
        // A second click on the same spot must claim nothing more, so the inventory ends with
        // exactly two stacks.
        click(pos.above(), c.add(0, 1.0, 0), ItemStack.EMPTY);
        assertTrue(player().getInventory().contains(new ItemStack(IRON_MAN_MARK_I_BOOTS.get())));
        assertTrue(player().getInventory().contains(new ItemStack(LEATHER_LEGGINGS)));
        assertEquals(2, player().getInventory().items.stream().filter(s -> !s.isEmpty()).count(), "each piece is claimed once");

        // Breaking a block two above and one east of the base removes the base too, so the rack
        // falls as one structure.
        Start.level.destroyBlock(pos.above(2).east(), true);
        assertTrue(Start.level.getBlockState(pos).isAir());
        var drops = Start.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3));
        for (Item item : new Item[]{LEATHER, IRON_COPPER_MAGNESIUM_ALLOY.get()}) {
            // The worked numbers: 60 % of 12 leather is 7.2 and 75 % of 10 alloy is 7.5, and both
            // must come out as 7, so fractions are dropped.
            assertEquals(7, drops.stream().filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum(), "60 % of 12, 75 % of 10");
        }
        // The drops are discarded so the next scan of the area does not count them again.
        drops.forEach(ItemEntity::discard);

        BlockPos wet = place(CRUDE_ARMOR_RACK.get(), new BlockPos(310, 64, 20));
        // UPDATE_CLIENTS sets the waterlogged state without neighbour updates, so the water cannot
        // spread before the break.
        Start.level.setBlock(wet, Start.level.getBlockState(wet).setValue(BlockStateProperties.WATERLOGGED, true), Block.UPDATE_CLIENTS); // water poured into its bottom part
        Start.level.destroyBlock(wet, false);
        // count() scans two blocks sideways and two up, and exactly one water block must remain
        // where the base was.
        assertEquals(1, count(wet, s -> s.is(Blocks.WATER)), "water stays where there was water");

        BlockPos done = place(CRUDE_ARMOR_RACK.get(), new BlockPos(300, 64, 20));
        click(done, c, new ItemStack(LEATHER, 12));
        click(done, c, new ItemStack(IRON_COPPER_MAGNESIUM_ALLOY.get(), 37));
        click(done, c, new ItemStack(PALLADIUM_ARC_REACTOR_MARK_I.get()));
        click(done.above(2), Vec3.atCenterOf(done.above(2)), ItemStack.EMPTY);
        Start.level.destroyBlock(done, true);
        drops = Start.level.getEntitiesOfClass(ItemEntity.class, new AABB(done).inflate(3));
        // The comparison is on the order of the entity list, and the names have the mod namespace
        // stripped.
        assertEquals("[iron_man_mark_i_chestplate, iron_man_mark_i_leggings, iron_man_mark_i_boots]",
                drops.stream().map(e -> e.getItem().getItem().toString().replace("yeetsheroes:", "")).toList().toString(), "the unclaimed pieces");
        drops.forEach(ItemEntity::discard);
    }
}
