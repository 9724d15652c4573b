/*
 * Tests each machine and the battery using the helpers of the inherited Machines class: machine
 * places a block and fills its slots, put fills one slot of the open menu, in reads a slot back,
 * and Start.tick advances the shared level. Each test builds at its own x so machines do not feed
 * or block each other. ItemStack has no value equality, so several checks compare toString to test
 * item and count at once. Tank levels are in millibuckets, with a water bucket worth 1000 and a
 * bottle 250.
 */
package me.lanvanex.yeetsheroes.machine;

import static me.lanvanex.yeetsheroes.block.ModBlocks.*;
import static me.lanvanex.yeetsheroes.item.ModItems.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.block.entity.custom.*;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Each machine and the battery: placed from its item, filled through its menu, ticked to its output. */
class MachineJobsTest extends Machines {
    @Test
    void recyclerPreviewsTheCraftingGridAndTakesTheInputWhenOneIsTaken() {
        RecyclerBlockEntity be = machine(RECYCLER.get(), new BlockPos(200, 64, 0), new ItemStack(STEEL_CASING.get()));
        Start.tick(2);
        // Slots 1 to 9 hold the preview of the crafting grid that makes the casing: eight steel
        // ingots around an empty centre (i == 4).
        for (int i = 0; i < 9; i++) {
            assertEquals(i == 4 ? AIR : STEEL_INGOT.get(), be.itemHandler.getStackInSlot(1 + i).getItem(), "slot " + i);
        }
        // Menu slot 37 is taken here as the first previewed grid slot; removing one item from it
        // is what consumes the input.
        assertEquals(1, player().containerMenu.slots.get(37).remove(1).getCount());
        Start.tick(1);
        assertTrue(be.itemHandler.getStackInSlot(0).isEmpty());
        assertEquals(STEEL_INGOT.get(), be.itemHandler.getStackInSlot(9).getItem());
        close();
        Start.level.destroyBlock(be.getBlockPos(), true);
        // Eight previewed ingots minus the one taken leave seven, each dropped from its own slot.
        assertEquals(Collections.nCopies(7, "1 yeetsheroes:steel_ingot"), drops(be.getBlockPos()), "the grid's real ingots, one per slot");

        RecyclerBlockEntity bucket = machine(RECYCLER.get(), new BlockPos(205, 64, 0), new ItemStack(COAL_TAR_BUCKET.get()));
        Start.tick(2); // a test recipe (src/test/resources) crafts it from one lava bucket, which does not stack
        assertEquals(1, player().containerMenu.slots.get(37).remove(1).getCount());
        Start.tick(1);
        assertTrue(bucket.itemHandler.getStackInSlot(0).isEmpty(), "the previewed bucket taken takes the input");
    }

    @Test
    void crucibleSmeltsTheAlloyInItsRecipeTimeOnBlazePowder() {
        CrucibleFurnaceBlockEntity be = machine(CRUCIBLE_FURNACE.get(), new BlockPos(210, 64, 0), new ItemStack(BLAZE_POWDER),
                new ItemStack(IRON_INGOT, 3), new ItemStack(COPPER_INGOT), new ItemStack(MAGNESIUM_INGOT.get()));
        // No output after 431 ticks, output on the next one, which fixes the recipe time at that
        // tick.
        Start.tick(431);
        assertTrue(in(be, 4).isEmpty());
        Start.tick(1);
        assertEquals(new ItemStack(IRON_COPPER_MAGNESIUM_ALLOY.get(), 2).toString(), in(be, 4).toString());
        assertEquals(1, in(be, 1).getCount(), "the recipe takes 2 of the 3 iron");
        // The blaze powder is used up and the crucible stays catalyzed.
        assertTrue(in(be, 2).isEmpty() && in(be, 3).isEmpty() && in(be, 0).isEmpty() && be.isCatalyzed());
    }

    @Test
    void catLyingByTheSleeperTurnsSteelAndVibraniumIntoProtoAdamantiumAtMorning() {
        ServerPlayer p = player();
        Vec3 home = p.position();
        // Day time and the player's position are saved so they can be restored for later tests.
        long day = Start.level.getDayTime();
        p.teleportTo(220.5, 64, 0.5);
        CrucibleFurnaceBlockEntity be = machine(CRUCIBLE_FURNACE.get(), new BlockPos(222, 64, 0), new ItemStack(BLAZE_POWDER, 2),
                new ItemStack(STEEL_INGOT.get(), 3), new ItemStack(VIBRANIUM_INGOT.get(), 2));
        close();
        Cat cat = new Cat(EntityType.CAT, Start.level);
        // A tame cat owned by this player, lying within a few blocks of both the player and the
        // crucible.
        cat.setTame(true, false);
        cat.setOwnerUUID(p.getUUID());
        cat.setLying(true);
        cat.setPos(224, 64, 2);
        Start.level.addFreshEntity(cat);
        Start.tick(1);
        // Sleeping and waking at once, without morning coming, must not produce anything.
        p.startSleeping(p.blockPosition());
        p.stopSleepInBed(true, true);
        assertTrue(in(be, 4).isEmpty(), "only the morning wake brings the gift");
        p.startSleeping(p.blockPosition());
        // A hundred ticks of uninterrupted sleep let the server skip the night; the extra tick
        // lets the morning wake run.
        Start.tick(101);
        cat.discard();
        // Position and day time are restored before the asserts, so a failed check still leaves
        // the level as it was.
        p.teleportTo(home.x, home.y, home.z);
        Start.level.setDayTime(day);
        assertEquals(new ItemStack(PROTO_ADAMANTIUM_INGOT.get(), 2).toString(), in(be, 4).toString());
        // Three steel minus the two used leaves 1, and two blaze powder minus one leaves 1; both
        // vibranium ingots are used.
        assertEquals(List.of(1, 1), List.of(in(be, 1).getCount(), in(be, 0).getCount()), "steel and blaze powder left");
    }

    @Test
    void microfluidizerMakesACoilFromCopperRedstoneWaterAndEnergy() {
        MicrofluidizerBlockEntity be = machine(MICROFLUIDIZER.get(), new BlockPos(230, 64, 0),
                BatteryItem.createFullBattery(), new ItemStack(WATER_BUCKET));
        afterWater(REDSTONE, COPPER_INGOT);
        Start.tick(220);
        assertEquals(COPPER_COIL.get(), in(be, 3).getItem());
        assertTrue(in(be, 1).isEmpty() && in(be, 2).isEmpty());
        // The 1000 from the water bucket minus 250 used for the coil leaves 750.
        assertEquals(750, be.getFluidStored());
    }

    @Test
    void electroplaterPlatesCopperWithGoldInWaterOnEnergy() {
        ElectroplaterBlockEntity be = machine(ELECTROPLATER.get(), new BlockPos(240, 64, 0),
                BatteryItem.createFullBattery(), new ItemStack(WATER_BUCKET));
        afterWater(GOLD_INGOT, COPPER_INGOT);
        Start.tick(130);
        assertEquals(GOLD_PLATED_COPPER.get(), in(be, 3).getItem());
        // 1000 minus the 500 used for plating leaves 500.
        assertEquals(500, be.getFluidStored());
    }

    @Test
    void vacuumChamberDegassesIronIntoSteelBurningFuel() {
        VacuumChamberBlockEntity be = machine(VACUUM_CHAMBER.get(), new BlockPos(250, 64, 0), BatteryItem.createFullBattery(),
                new ItemStack(WATER_BUCKET), new ItemStack(COAL, 2), new ItemStack(IRON_INGOT));
        Start.tick(130);
        assertEquals(STEEL_INGOT.get(), in(be, 3).getItem());
        // Two coal with one burned leaves one; the degassing also uses 250 of the water.
        assertEquals(1, in(be, 2).getCount());
        assertEquals(750, be.getFluidStored());
    }

    @Test
    void polymerReactorIsPlacedAndBrokenWholeAndPolymerisesCoalInCoalTar() {
        BlockPos pos = place(POLYMER_REACTOR.get(), new BlockPos(260, 64, 0));
        // The reactor fills 12 blocks, all of the same block.
        assertEquals(12, count(pos, s -> s.is(POLYMER_REACTOR.get())));
        // The menu is opened from a block two above the placed one, so it is reached through
        // another part of the structure.
        open(pos.above(2));
        put(0, new ItemStack(BLAZE_POWDER));
        put(1, BatteryItem.createFullBattery());
        put(2, new ItemStack(COAL_TAR_BUCKET.get()));
        put(3, new ItemStack(COAL, 3));
        Start.tick(230);
        PolymerReactorBlockEntity be = (PolymerReactorBlockEntity) Start.level.getBlockEntity(pos);
        assertEquals(new ItemStack(PLASTIC.get(), 4).toString(), in(be, 6).toString());
        assertEquals(1, in(be, 3).getCount(), "the recipe takes 2 of the 3 coal");
        // The coal tar bucket is emptied into the tank, and the recipe uses it all.
        assertEquals(BUCKET, in(be, 2).getItem());
        assertEquals(0, be.getFluidStored());

        // Breaking one part removes all 12 blocks and drops the reactor's contents, including the
        // four plastic.
        Start.level.destroyBlock(pos.above(2), true);
        assertEquals(0, count(pos, s -> !s.isAir()));
        List<ItemEntity> drops = Start.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2));
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(PLASTIC.get()) && e.getItem().getCount() == 4));
        // Drops are removed so they cannot be picked up in later tests.
        drops.forEach(ItemEntity::discard);
    }

    @Test
    void generatorBurnsCoalChargesItsBatteryAndPowersTheMachineAbove() {
        BlockPos pos = new BlockPos(270, 64, 0);
        GeneratorBlockEntity be = machine(GENERATOR.get(), pos, new ItemStack(COAL, 2), new ItemStack(BATTERY.get()));
        // No battery in the electroplater, so any energy it gets must come from the generator
        // below.
        ElectroplaterBlockEntity plater = machine(ELECTROPLATER.get(), pos.above(), null, new ItemStack(WATER_BUCKET));
        afterWater(GOLD_INGOT, COPPER_INGOT);
        Start.tick(99);
        // One of the two coal has been burned.
        assertEquals(1, be.itemHandler.getStackInSlot(0).getCount());
        // 100 × 160 is 16 000 FE, half of a full battery.
        assertEquals(100 * 160, BatteryItem.getEnergyStored(be.itemHandler.getStackInSlot(1)), "the battery takes 160 FE a tick");
        ItemStack full = BatteryItem.createFullBattery();
        assertEquals(0, BatteryItem.receiveEnergy(full, 500, false), "full at 32 000 FE");
        // 13 is the full width of an item's bar.
        assertEquals(13, full.getBarWidth());
        assertTrue(plater.isCrafting(), "the rest of the 320 FE a tick goes up");
        Start.tick(40);
        assertEquals(GOLD_PLATED_COPPER.get(), in(plater, 3).getItem());
    }

    @Test
    void fluidContainersFillAndDrainTheTank() {
        ElectroplaterBlockEntity be = machine(ELECTROPLATER.get(), new BlockPos(280, 64, 0), null, new ItemStack(WATER_BUCKET));
        ItemStack potion = new ItemStack(POTION);
        potion.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER));
        // A water bottle is worth 250, so each bottle or bucket step moves the tank by 250 or 1000
        // as the table's third column shows.
        Object[][] steps = { // what goes in, what is left in the slot, the tank after
                {new ItemStack(WATER_BUCKET), BUCKET, 1000},
                {new ItemStack(LAVA_BUCKET), LAVA_BUCKET, 1000}, // another fluid is refused
                {new ItemStack(GLASS_BOTTLE, 2), GLASS_BOTTLE, 1000}, // a stack is left whole, not swapped for one filled bottle
                {new ItemStack(GLASS_BOTTLE), POTION, 750},
                {new ItemStack(BUCKET), BUCKET, 750}, // too little for a bucket
                {potion, GLASS_BOTTLE, 1000},
                {new ItemStack(BUCKET), WATER_BUCKET, 0}};
        for (Object[] step : steps) {
            put(1, (ItemStack) step[0]);
            Start.tick(1);
            assertEquals(step[1], in(be, 1).getItem(), step[0].toString());
            assertEquals(step[2], be.getFluidStored(), step[0].toString());
        }
    }

    @Test
    void crudeArmorRackBuildsTheMarkISuitPieceByPieceByClickHeight() {
        BlockPos pos = place(CRUDE_ARMOR_RACK.get(), new BlockPos(290, 64, 0));
        // The rack reaches two blocks up and one block east of where it was placed.
        assertTrue(Start.level.getBlockState(pos.above(2).east()).is(CRUDE_ARMOR_RACK.get()));
        Vec3 c = Vec3.atBottomCenterOf(pos);
        // Twelve of the twenty leather are taken.
        assertEquals(8, click(pos, c, new ItemStack(LEATHER, 20)).getCount());
        assertTrue(click(pos, c, new ItemStack(IRON_COPPER_MAGNESIUM_ALLOY.get(), 37)).isEmpty());
        assertTrue(click(pos, c, new ItemStack(PALLADIUM_ARC_REACTOR_MARK_I.get())).isEmpty());
        CrudeArmorRackBlockEntity be = (CrudeArmorRackBlockEntity) Start.level.getBlockEntity(pos);
        assertTrue(be.isFullyComplete());
        // The inventory is cleared so the contains checks can only find the claimed suit pieces.
        player().getInventory().clearContent();
        // Each click hits a different height, from the top of the rack down, and claims one piece.
        click(pos.above(2), c.add(0, 2.0, 0), ItemStack.EMPTY);
        click(pos.above(), c.add(0, 1.5, 0), ItemStack.EMPTY);
        click(pos.above(), c.add(0, 1.0, 0), ItemStack.EMPTY);
        click(pos, c.add(0, 0.3, 0), ItemStack.EMPTY);
        for (var piece : List.of(IRON_MAN_MARK_I_HELMET, IRON_MAN_MARK_I_CHESTPLATE,
                IRON_MAN_MARK_I_LEGGINGS, IRON_MAN_MARK_I_BOOTS)) {
            assertTrue(player().getInventory().contains(new ItemStack(piece.get())), piece.getId().toString());
        }
        assertEquals(0, be.getLeatherCount(), "the rack resets once every piece is claimed");
    }
}
