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
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 40-48: each machine placed from its item, used through its menu, ticked to its output. */
class MachineJobsTest {
    @BeforeAll
    static void boot() {
        Start.boot();
    }

    @AfterEach
    void closeMenu() {
        close();
    }

    @Test
    void recyclerPreviewsTheCraftingGridAndTakesTheInputWhenOneIsTaken() {
        BlockPos pos = place(ModBlocks.RECYCLER.get(), new BlockPos(200, 64, 0));
        AbstractContainerMenu menu = open(pos);
        put(menu, 0, new ItemStack(ModItems.STEEL_CASING.get()));
        Start.tick(2);
        RecyclerBlockEntity be = (RecyclerBlockEntity) Start.level.getBlockEntity(pos);
        for (int i = 0; i < 9; i++) {
            assertEquals(i == 4 ? Items.AIR : ModItems.STEEL_INGOT.get(), be.itemHandler.getStackInSlot(1 + i).getItem(), "slot " + i);
        }
        assertEquals(1, menu.slots.get(37).remove(1).getCount());
        Start.tick(1);
        assertTrue(be.itemHandler.getStackInSlot(0).isEmpty());
        assertEquals(ModItems.STEEL_INGOT.get(), be.itemHandler.getStackInSlot(9).getItem());
    }

    @Test
    void crucibleSmeltsTheAlloyInItsRecipeTimeOnBlazePowder() {
        BlockPos pos = place(ModBlocks.CRUCIBLE_FURNACE.get(), new BlockPos(210, 64, 0));
        AbstractContainerMenu menu = open(pos);
        put(menu, 0, new ItemStack(Items.BLAZE_POWDER));
        put(menu, 1, new ItemStack(Items.IRON_INGOT, 3));
        put(menu, 2, new ItemStack(Items.COPPER_INGOT));
        put(menu, 3, new ItemStack(ModItems.MAGNESIUM_INGOT.get()));
        CrucibleFurnaceBlockEntity be = (CrucibleFurnaceBlockEntity) Start.level.getBlockEntity(pos);
        Start.tick(431);
        assertTrue(in(be, 4).isEmpty());
        Start.tick(1);
        assertEquals(2, in(be, 4).getCount());
        assertEquals(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), in(be, 4).getItem());
        assertEquals(1, in(be, 1).getCount());
        assertTrue(in(be, 2).isEmpty() && in(be, 3).isEmpty() && in(be, 0).isEmpty());
        assertTrue(be.isCatalyzed());
    }

    @Test
    void catLyingByTheSleeperTurnsSteelAndVibraniumIntoProtoAdamantiumAtMorning() {
        ServerPlayer p = player();
        Vec3 home = p.position();
        p.teleportTo(220.5, 64, 0.5);
        BlockPos pos = place(ModBlocks.CRUCIBLE_FURNACE.get(), new BlockPos(222, 64, 0));
        AbstractContainerMenu menu = open(pos);
        put(menu, 0, new ItemStack(Items.BLAZE_POWDER, 2));
        put(menu, 1, new ItemStack(ModItems.STEEL_INGOT.get(), 3));
        put(menu, 2, new ItemStack(ModItems.VIBRANIUM_INGOT.get(), 2));
        close();
        Cat cat = new Cat(EntityType.CAT, Start.level);
        cat.setTame(true, false);
        cat.setOwnerUUID(p.getUUID());
        cat.setLying(true);
        cat.setPos(224, 64, 2);
        Start.level.addFreshEntity(cat);
        p.startSleeping(p.blockPosition());
        Start.tick(101);
        cat.discard();
        p.teleportTo(home.x, home.y, home.z);
        assertFalse(p.isSleeping());
        CrucibleFurnaceBlockEntity be = (CrucibleFurnaceBlockEntity) Start.level.getBlockEntity(pos);
        assertEquals(new ItemStack(ModItems.PROTO_ADAMANTIUM_INGOT.get(), 2).toString(), in(be, 4).toString());
        assertEquals(1, in(be, 1).getCount());
        assertTrue(in(be, 2).isEmpty());
        assertEquals(1, in(be, 0).getCount());
    }

    @Test
    void microfluidizerMakesACoilFromCopperRedstoneWaterAndEnergy() {
        BlockPos pos = place(ModBlocks.MICROFLUIDIZER.get(), new BlockPos(230, 64, 0));
        AbstractContainerMenu menu = open(pos);
        put(menu, 0, BatteryItem.createFullBattery());
        put(menu, 1, new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(menu, 1, new ItemStack(Items.REDSTONE));
        put(menu, 2, new ItemStack(Items.COPPER_INGOT));
        Start.tick(220);
        MicrofluidizerBlockEntity be = (MicrofluidizerBlockEntity) Start.level.getBlockEntity(pos);
        assertEquals(ModItems.COPPER_COIL.get(), in(be, 3).getItem());
        assertTrue(in(be, 1).isEmpty() && in(be, 2).isEmpty());
        assertEquals(750, be.getFluidStored());
    }

    @Test
    void electroplaterPlatesCopperWithGoldInWaterOnEnergy() {
        BlockPos pos = place(ModBlocks.ELECTROPLATER.get(), new BlockPos(240, 64, 0));
        AbstractContainerMenu menu = open(pos);
        put(menu, 0, BatteryItem.createFullBattery());
        put(menu, 1, new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(menu, 1, new ItemStack(Items.GOLD_INGOT));
        put(menu, 2, new ItemStack(Items.COPPER_INGOT));
        Start.tick(130);
        ElectroplaterBlockEntity be = (ElectroplaterBlockEntity) Start.level.getBlockEntity(pos);
        assertEquals(ModItems.GOLD_PLATED_COPPER.get(), in(be, 3).getItem());
        assertEquals(500, be.getFluidStored());
    }

    @Test
    void vacuumChamberDegassesIronIntoSteelBurningFuel() {
        BlockPos pos = place(ModBlocks.VACUUM_CHAMBER.get(), new BlockPos(250, 64, 0));
        AbstractContainerMenu menu = open(pos);
        put(menu, 0, BatteryItem.createFullBattery());
        put(menu, 1, new ItemStack(Items.WATER_BUCKET));
        put(menu, 2, new ItemStack(Items.COAL, 2));
        put(menu, 3, new ItemStack(Items.IRON_INGOT));
        Start.tick(130);
        VacuumChamberBlockEntity be = (VacuumChamberBlockEntity) Start.level.getBlockEntity(pos);
        assertEquals(ModItems.STEEL_INGOT.get(), in(be, 3).getItem());
        assertEquals(1, in(be, 2).getCount());
        assertEquals(750, be.getFluidStored());
    }

    @Test
    void polymerReactorIsPlacedAndBrokenWholeAndPolymerisesCoalInCoalTar() {
        BlockPos pos = place(ModBlocks.POLYMER_REACTOR.get(), new BlockPos(260, 64, 0));
        assertEquals(12, count(pos, s -> s.is(ModBlocks.POLYMER_REACTOR.get())));
        AbstractContainerMenu menu = open(pos.above(2));
        put(menu, 0, new ItemStack(Items.BLAZE_POWDER));
        put(menu, 1, BatteryItem.createFullBattery());
        put(menu, 2, new ItemStack(ModItems.COAL_TAR_BUCKET.get()));
        put(menu, 3, new ItemStack(Items.COAL, 3));
        Start.tick(230);
        PolymerReactorBlockEntity be = (PolymerReactorBlockEntity) Start.level.getBlockEntity(pos);
        assertEquals(new ItemStack(ModItems.PLASTIC.get(), 4).toString(), in(be, 6).toString());
        assertEquals(1, in(be, 3).getCount());
        assertEquals(Items.BUCKET, in(be, 2).getItem());
        assertEquals(0, be.getFluidStored());

        Start.level.destroyBlock(pos.above(2), true);
        assertEquals(0, count(pos, s -> !s.isAir()));
        List<ItemEntity> drops = Start.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2));
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(ModItems.PLASTIC.get()) && e.getItem().getCount() == 4));
        drops.forEach(ItemEntity::discard);
    }

    @Test
    void generatorBurnsCoalChargesItsBatteryThenPowersTheMachineAbove() {
        BlockPos pos = place(ModBlocks.GENERATOR.get(), new BlockPos(270, 64, 0));
        BlockPos above = place(ModBlocks.ELECTROPLATER.get(), pos.above());
        AbstractContainerMenu plater = open(above);
        put(plater, 1, new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        put(plater, 1, new ItemStack(Items.GOLD_INGOT));
        put(plater, 2, new ItemStack(Items.COPPER_INGOT));
        AbstractContainerMenu menu = open(pos);
        menu.slots.get(36).set(new ItemStack(Items.COAL, 2));
        menu.slots.get(37).set(new ItemStack(ModItems.BATTERY.get()));
        GeneratorBlockEntity be = (GeneratorBlockEntity) Start.level.getBlockEntity(pos);
        Start.tick(100);
        assertEquals(1, be.itemHandler.getStackInSlot(0).getCount());
        assertEquals(BatteryItem.getMaxEnergyStored(), BatteryItem.getEnergyStored(be.itemHandler.getStackInSlot(1)));
        ElectroplaterBlockEntity plated = (ElectroplaterBlockEntity) Start.level.getBlockEntity(above);
        assertFalse(plated.isCrafting());
        Start.tick(130);
        assertEquals(ModItems.GOLD_PLATED_COPPER.get(), in(plated, 3).getItem());
    }

    @Test
    void fluidContainersFillAndDrainTheTank() {
        BlockPos pos = place(ModBlocks.ELECTROPLATER.get(), new BlockPos(280, 64, 0));
        AbstractContainerMenu menu = open(pos);
        ElectroplaterBlockEntity be = (ElectroplaterBlockEntity) Start.level.getBlockEntity(pos);
        put(menu, 1, new ItemStack(Items.WATER_BUCKET));
        Start.tick(1);
        assertEquals(Items.BUCKET, in(be, 1).getItem());
        assertEquals(1000, be.getFluidStored());
        put(menu, 1, new ItemStack(Items.LAVA_BUCKET));
        Start.tick(1);
        assertEquals(Items.LAVA_BUCKET, in(be, 1).getItem(), "another fluid is refused");
        put(menu, 1, new ItemStack(Items.GLASS_BOTTLE));
        Start.tick(1);
        assertEquals(Potions.WATER, in(be, 1).get(DataComponents.POTION_CONTENTS).potion().orElseThrow());
        assertEquals(750, be.getFluidStored());
        put(menu, 1, new ItemStack(Items.BUCKET));
        Start.tick(1);
        assertEquals(Items.BUCKET, in(be, 1).getItem(), "750 mB do not fill a bucket");
        ItemStack potion = new ItemStack(Items.POTION);
        potion.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER));
        put(menu, 1, potion);
        Start.tick(1);
        put(menu, 1, new ItemStack(Items.BUCKET));
        Start.tick(1);
        assertEquals(Items.WATER_BUCKET, in(be, 1).getItem());
        assertEquals(0, be.getFluidStored());
    }

    @Test
    void crudeArmorRackBuildsTheMarkISuitPieceByPieceByClickHeight() {
        BlockPos pos = place(ModBlocks.CRUDE_ARMOR_RACK.get(), new BlockPos(290, 64, 0));
        for (BlockPos b : BlockPos.betweenClosed(pos.offset(-2, -1, -2), pos.offset(2, 3, 2))) System.out.println("DBG " + b + " " + Start.level.getBlockState(b));
        assertTrue(Start.level.getBlockState(pos.above(2).east()).is(ModBlocks.CRUDE_ARMOR_RACK.get()));
        Vec3 c = Vec3.atBottomCenterOf(pos);
        assertTrue(click(pos, c, new ItemStack(Items.LEATHER, 20)).getCount() == 8);
        assertTrue(click(pos, c, new ItemStack(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), 37)).isEmpty());
        assertTrue(click(pos, c, new ItemStack(ModItems.PALLADIUM_ARC_REACTOR_MARK_I.get())).isEmpty());
        CrudeArmorRackBlockEntity be = (CrudeArmorRackBlockEntity) Start.level.getBlockEntity(pos);
        assertTrue(be.isFullyComplete());
        player().getInventory().clearContent();
        click(pos.above(2), c.add(0, 2.0, 0), ItemStack.EMPTY);
        click(pos.above(), c.add(0, 1.5, 0), ItemStack.EMPTY);
        click(pos.above(), c.add(0, 1.0, 0), ItemStack.EMPTY);
        assertTrue(player().getInventory().contains(new ItemStack(ModItems.IRON_MAN_MARK_I_LEGGINGS.get())));
        click(pos, c.add(0, 0.3, 0), ItemStack.EMPTY);
        for (var piece : List.of(ModItems.IRON_MAN_MARK_I_HELMET, ModItems.IRON_MAN_MARK_I_CHESTPLATE, ModItems.IRON_MAN_MARK_I_BOOTS)) {
            assertTrue(player().getInventory().contains(new ItemStack(piece.get())), piece.getId().toString());
        }
        assertEquals(0, be.getLeatherCount(), "the rack resets once every piece is claimed");
        player().getInventory().clearContent();
    }
}
