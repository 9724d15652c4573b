package me.lanvanex.yeetsheroes.machine;

import static me.lanvanex.yeetsheroes.machine.Machines.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.*;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 40-48: each machine placed from its item, filled through its menu, ticked to its output. */
class MachineJobsTest {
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

    @Test
    void recyclerPreviewsTheCraftingGridAndTakesTheInputWhenOneIsTaken() {
        RecyclerBlockEntity be = machine(ModBlocks.RECYCLER.get(), new BlockPos(200, 64, 0), new ItemStack(ModItems.STEEL_CASING.get()));
        Start.tick(2);
        for (int i = 0; i < 9; i++) {
            assertEquals(i == 4 ? Items.AIR : ModItems.STEEL_INGOT.get(), be.itemHandler.getStackInSlot(1 + i).getItem(), "slot " + i);
        }
        assertEquals(1, player().containerMenu.slots.get(37).remove(1).getCount());
        Start.tick(1);
        assertTrue(be.itemHandler.getStackInSlot(0).isEmpty());
        assertEquals(ModItems.STEEL_INGOT.get(), be.itemHandler.getStackInSlot(9).getItem());
    }

    @Test
    void crucibleSmeltsTheAlloyInItsRecipeTimeOnBlazePowder() {
        CrucibleFurnaceBlockEntity be = machine(ModBlocks.CRUCIBLE_FURNACE.get(), new BlockPos(210, 64, 0), new ItemStack(Items.BLAZE_POWDER),
                new ItemStack(Items.IRON_INGOT, 3), new ItemStack(Items.COPPER_INGOT), new ItemStack(ModItems.MAGNESIUM_INGOT.get()));
        Start.tick(431);
        assertTrue(in(be, 4).isEmpty());
        Start.tick(1);
        assertEquals(new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), 2).toString(), in(be, 4).toString());
        assertEquals(1, in(be, 1).getCount(), "the recipe takes 2 of the 3 iron");
        assertTrue(in(be, 2).isEmpty() && in(be, 3).isEmpty() && in(be, 0).isEmpty() && be.isCatalyzed());
    }

    @Test
    void catLyingByTheSleeperTurnsSteelAndVibraniumIntoProtoAdamantiumAtMorning() {
        ServerPlayer p = player();
        Vec3 home = p.position();
        long day = Start.level.getDayTime();
        p.teleportTo(220.5, 64, 0.5);
        CrucibleFurnaceBlockEntity be = machine(ModBlocks.CRUCIBLE_FURNACE.get(), new BlockPos(222, 64, 0), new ItemStack(Items.BLAZE_POWDER, 2),
                new ItemStack(ModItems.STEEL_INGOT.get(), 3), new ItemStack(ModItems.VIBRANIUM_INGOT.get(), 2));
        close();
        Cat cat = new Cat(EntityType.CAT, Start.level);
        cat.setTame(true, false);
        cat.setOwnerUUID(p.getUUID());
        cat.setLying(true);
        cat.setPos(224, 64, 2);
        Start.level.addFreshEntity(cat);
        Start.tick(1);
        p.startSleeping(p.blockPosition());
        p.stopSleepInBed(true, true);
        assertTrue(in(be, 4).isEmpty(), "only the morning wake brings the gift");
        p.startSleeping(p.blockPosition());
        Start.tick(101);
        cat.discard();
        p.teleportTo(home.x, home.y, home.z);
        Start.level.setDayTime(day);
        assertEquals(new ItemStack(ModItems.PROTO_ADAMANTIUM_INGOT.get(), 2).toString(), in(be, 4).toString());
        assertEquals(List.of(1, 1), List.of(in(be, 1).getCount(), in(be, 0).getCount()), "steel and blaze powder left");
    }

    @Test
    void microfluidizerMakesACoilFromCopperRedstoneWaterAndEnergy() {
        MicrofluidizerBlockEntity be = machine(ModBlocks.MICROFLUIDIZER.get(), new BlockPos(230, 64, 0),
                BatteryItem.createFullBattery(), new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(1, new ItemStack(Items.REDSTONE));
        put(2, new ItemStack(Items.COPPER_INGOT));
        Start.tick(220);
        assertEquals(ModItems.COPPER_COIL.get(), in(be, 3).getItem());
        assertTrue(in(be, 1).isEmpty() && in(be, 2).isEmpty());
        assertEquals(750, be.getFluidStored());
    }

    @Test
    void electroplaterPlatesCopperWithGoldInWaterOnEnergy() {
        ElectroplaterBlockEntity be = machine(ModBlocks.ELECTROPLATER.get(), new BlockPos(240, 64, 0),
                BatteryItem.createFullBattery(), new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(1, new ItemStack(Items.GOLD_INGOT));
        put(2, new ItemStack(Items.COPPER_INGOT));
        Start.tick(130);
        assertEquals(ModItems.GOLD_PLATED_COPPER.get(), in(be, 3).getItem());
        assertEquals(500, be.getFluidStored());
    }

    @Test
    void vacuumChamberDegassesIronIntoSteelBurningFuel() {
        VacuumChamberBlockEntity be = machine(ModBlocks.VACUUM_CHAMBER.get(), new BlockPos(250, 64, 0), BatteryItem.createFullBattery(),
                new ItemStack(Items.WATER_BUCKET), new ItemStack(Items.COAL, 2), new ItemStack(Items.IRON_INGOT));
        Start.tick(130);
        assertEquals(ModItems.STEEL_INGOT.get(), in(be, 3).getItem());
        assertEquals(1, in(be, 2).getCount());
        assertEquals(750, be.getFluidStored());
    }

    @Test
    void polymerReactorIsPlacedAndBrokenWholeAndPolymerisesCoalInCoalTar() {
        BlockPos pos = place(ModBlocks.POLYMER_REACTOR.get(), new BlockPos(260, 64, 0));
        assertEquals(12, count(pos, s -> s.is(ModBlocks.POLYMER_REACTOR.get())));
        open(pos.above(2));
        put(0, new ItemStack(Items.BLAZE_POWDER));
        put(1, BatteryItem.createFullBattery());
        put(2, new ItemStack(ModItems.COAL_TAR_BUCKET.get()));
        put(3, new ItemStack(Items.COAL, 3));
        Start.tick(230);
        PolymerReactorBlockEntity be = (PolymerReactorBlockEntity) Start.level.getBlockEntity(pos);
        assertEquals(new ItemStack(ModItems.PLASTIC.get(), 4).toString(), in(be, 6).toString());
        assertEquals(1, in(be, 3).getCount(), "the recipe takes 2 of the 3 coal");
        assertEquals(Items.BUCKET, in(be, 2).getItem());
        assertEquals(0, be.getFluidStored());

        Start.level.destroyBlock(pos.above(2), true);
        assertEquals(0, count(pos, s -> !s.isAir()));
        List<ItemEntity> drops = Start.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2));
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(ModItems.PLASTIC.get()) && e.getItem().getCount() == 4));
        drops.forEach(ItemEntity::discard);
    }

    @Test
    void generatorBurnsCoalChargesItsBatteryAndPowersTheMachineAbove() {
        BlockPos pos = new BlockPos(270, 64, 0);
        GeneratorBlockEntity be = machine(ModBlocks.GENERATOR.get(), pos, new ItemStack(Items.COAL, 2), new ItemStack(ModItems.BATTERY.get()));
        ElectroplaterBlockEntity plater = machine(ModBlocks.ELECTROPLATER.get(), pos.above(), null, new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(1, new ItemStack(Items.GOLD_INGOT));
        put(2, new ItemStack(Items.COPPER_INGOT));
        Start.tick(99);
        assertEquals(1, be.itemHandler.getStackInSlot(0).getCount());
        assertEquals(100 * 160, BatteryItem.getEnergyStored(be.itemHandler.getStackInSlot(1)), "the battery takes 160 FE a tick");
        assertTrue(plater.isCrafting(), "the rest of the 320 FE a tick goes up");
        Start.tick(40);
        assertEquals(ModItems.GOLD_PLATED_COPPER.get(), in(plater, 3).getItem());
    }

    @Test
    void fluidContainersFillAndDrainTheTank() {
        ElectroplaterBlockEntity be = machine(ModBlocks.ELECTROPLATER.get(), new BlockPos(280, 64, 0), null, new ItemStack(Items.WATER_BUCKET));
        ItemStack potion = new ItemStack(Items.POTION);
        potion.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER));
        Object[][] steps = { // what goes in, what is left in the slot, the tank after
                {new ItemStack(Items.WATER_BUCKET), Items.BUCKET, 1000},
                {new ItemStack(Items.LAVA_BUCKET), Items.LAVA_BUCKET, 1000}, // another fluid is refused
                {new ItemStack(Items.GLASS_BOTTLE), Items.POTION, 750},
                {new ItemStack(Items.BUCKET), Items.BUCKET, 750}, // too little for a bucket
                {potion, Items.GLASS_BOTTLE, 1000},
                {new ItemStack(Items.BUCKET), Items.WATER_BUCKET, 0}};
        for (Object[] step : steps) {
            put(1, (ItemStack) step[0]);
            Start.tick(1);
            assertEquals(step[1], in(be, 1).getItem(), step[0].toString());
            assertEquals(step[2], be.getFluidStored(), step[0].toString());
        }
    }

    @Test
    void crudeArmorRackBuildsTheMarkISuitPieceByPieceByClickHeight() {
        BlockPos pos = place(ModBlocks.CRUDE_ARMOR_RACK.get(), new BlockPos(290, 64, 0));
        assertTrue(Start.level.getBlockState(pos.above(2).east()).is(ModBlocks.CRUDE_ARMOR_RACK.get()));
        Vec3 c = Vec3.atBottomCenterOf(pos);
        assertEquals(8, click(pos, c, new ItemStack(Items.LEATHER, 20)).getCount());
        assertTrue(click(pos, c, new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), 37)).isEmpty());
        assertTrue(click(pos, c, new ItemStack(ModItems.PALLADIUM_ARC_REACTOR_MARK_I.get())).isEmpty());
        CrudeArmorRackBlockEntity be = (CrudeArmorRackBlockEntity) Start.level.getBlockEntity(pos);
        assertTrue(be.isFullyComplete());
        player().getInventory().clearContent();
        click(pos.above(2), c.add(0, 2.0, 0), ItemStack.EMPTY);
        click(pos.above(), c.add(0, 1.5, 0), ItemStack.EMPTY);
        click(pos.above(), c.add(0, 1.0, 0), ItemStack.EMPTY);
        click(pos, c.add(0, 0.3, 0), ItemStack.EMPTY);
        for (var piece : List.of(ModItems.IRON_MAN_MARK_I_HELMET, ModItems.IRON_MAN_MARK_I_CHESTPLATE,
                ModItems.IRON_MAN_MARK_I_LEGGINGS, ModItems.IRON_MAN_MARK_I_BOOTS)) {
            assertTrue(player().getInventory().contains(new ItemStack(piece.get())), piece.getId().toString());
        }
        assertEquals(0, be.getLeatherCount(), "the rack resets once every piece is claimed");
    }
}
