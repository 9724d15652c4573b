/*
 * Registers the mod's block entity types through Forge's deferred register, so each type is built
 * when the block entity registry is filled, not when this class loads. Each entry pairs a block
 * entity constructor with the one block allowed to host it, fetching that block through its own
 * registry entry. register must be called with the mod event bus during mod setup for any entry to
 * exist, and calling get on an entry before then fails.
 */
package me.lanvanex.yeetsheroes.block.entity;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.custom.CrucibleFurnaceBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.CrudeArmorRackBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.ElectroplaterBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.GeneratorBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.MicrofluidizerBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.PolymerReactorBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.PotionLiquidBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.RecyclerBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.VacuumChamberBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.VitaRayChamberBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    /**
     * All entries below are stored under the yeetsheroes namespace, so the id recycler_be becomes
     * yeetsheroes:recycler_be.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "yeetsheroes");

    /**
     * The supplier runs only at registration, so ModBlocks.RECYCLER.get() is resolved after blocks
     * are registered; build(null) passes no data fixer type.
     */
    public static final RegistryObject<BlockEntityType<RecyclerBlockEntity>> RECYCLER_BE =
            BLOCK_ENTITIES.register("recycler_be", () ->
                    BlockEntityType.Builder.of(RecyclerBlockEntity::new,
                            ModBlocks.RECYCLER.get()).build(null));
    /**
     * Each remaining entry follows the same pattern: a unique id, a constructor reference and one
     * valid block.
     */
    public static final RegistryObject<BlockEntityType<CrucibleFurnaceBlockEntity>> CRUCIBLE_FURNACE_BE =
            BLOCK_ENTITIES.register("crucible_furnace_be", () ->
                    BlockEntityType.Builder.of(CrucibleFurnaceBlockEntity::new,
                            ModBlocks.CRUCIBLE_FURNACE.get()).build(null));
    public static final RegistryObject<BlockEntityType<CrudeArmorRackBlockEntity>> CRUDE_ARMOR_RACK_BE =
            BLOCK_ENTITIES.register("crude_armor_rack_be", () ->
                    BlockEntityType.Builder.of(CrudeArmorRackBlockEntity::new,
                            ModBlocks.CRUDE_ARMOR_RACK.get()).build(null));
    public static final RegistryObject<BlockEntityType<MicrofluidizerBlockEntity>> MICROFLUIDIZER_BE =
            BLOCK_ENTITIES.register("microfluidizer_be", () ->
                    BlockEntityType.Builder.of(MicrofluidizerBlockEntity::new,
                            ModBlocks.MICROFLUIDIZER.get()).build(null));
    public static final RegistryObject<BlockEntityType<ElectroplaterBlockEntity>> ELECTROPLATER_BE =
            BLOCK_ENTITIES.register("electroplater_be", () ->
                    BlockEntityType.Builder.of(ElectroplaterBlockEntity::new,
                            ModBlocks.ELECTROPLATER.get()).build(null));
    public static final RegistryObject<BlockEntityType<GeneratorBlockEntity>> GENERATOR_BE =
            BLOCK_ENTITIES.register("generator_be", () ->
                    BlockEntityType.Builder.of(GeneratorBlockEntity::new,
                            ModBlocks.GENERATOR.get()).build(null));
    /**
     * Hosted by POTION_FLUID_BLOCK; worlds store block entities of this type under the id
     * potion_fluid_be, so changing that string would stop saved ones from loading.
     */
    public static final RegistryObject<BlockEntityType<PotionLiquidBlockEntity>> POTION_FLUID_BE =
            BLOCK_ENTITIES.register("potion_fluid_be", () ->
                    BlockEntityType.Builder.of(PotionLiquidBlockEntity::new,
                            ModBlocks.POTION_FLUID_BLOCK.get()).build(null));
    public static final RegistryObject<BlockEntityType<VitaRayChamberBlockEntity>> VITA_RAY_CHAMBER_BE =
            BLOCK_ENTITIES.register("vita_ray_chamber_be", () ->
                    BlockEntityType.Builder.of(VitaRayChamberBlockEntity::new,
                            ModBlocks.VITA_RAY_CHAMBER.get()).build(null));
    public static final RegistryObject<BlockEntityType<VacuumChamberBlockEntity>> VACUUM_CHAMBER_BE =
            BLOCK_ENTITIES.register("vacuum_chamber_be", () ->
                    BlockEntityType.Builder.of(VacuumChamberBlockEntity::new,
                            ModBlocks.VACUUM_CHAMBER.get()).build(null));
    public static final RegistryObject<BlockEntityType<PolymerReactorBlockEntity>> POLYMER_REACTOR_BE =
            BLOCK_ENTITIES.register("polymer_reactor_be", () ->
                    BlockEntityType.Builder.of(PolymerReactorBlockEntity::new,
                            ModBlocks.POLYMER_REACTOR.get()).build(null));

    /**
     * Attaches the deferred register to the given bus so its entries are created in the registry
     * event; call it once, from the mod constructor, with the mod event bus.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
