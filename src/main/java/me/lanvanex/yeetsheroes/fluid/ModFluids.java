/*
 * Registers three fluids: a potion fluid, coal tar and waste. Each one is a FluidType plus a
 * source fluid and a flowing fluid, tied together by one ForgeFlowingFluid.Properties object that
 * also links the fluid's block and bucket. Entries go into two deferred registers, and none of
 * them exists until register(eventBus) attaches both registers to the mod event bus. The source
 * and flowing suppliers read their Properties field through the qualified name ModFluids.X. That
 * field is declared after them, so the qualified name avoids an illegal forward reference, and the
 * value is read only when Forge runs the supplier, by which point class initialisation has set it.
 */
package me.lanvanex.yeetsheroes.fluid;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.fluid.custom.CoalTarFluidType;
import me.lanvanex.yeetsheroes.fluid.custom.PotionFluidTypes;
import me.lanvanex.yeetsheroes.fluid.custom.WasteFluidType;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFluids {
    /**
     * Fluid types and fluids need separate registers because they live in separate Forge
     * registries. Both use the "yeetsheroes" namespace, so the potion type and the potion source
     * fluid can share the path "potion" without clashing.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "yeetsheroes");

    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(ForgeRegistries.FLUIDS, "yeetsheroes");


    // Potion Fluid
    public static final RegistryObject<FluidType> POTION_FLUID_TYPE = FLUID_TYPES.register("potion",
            () -> new PotionFluidTypes(FluidType.Properties.create()
                    .density(1030)
                    .viscosity(800)));

    /**
     * The source and flowing variants share one Properties instance, which names both of them, so
     * each variant can find its counterpart when it spreads or is picked up.
     */
    public static final RegistryObject<FlowingFluid> POTION_FLUID_SOURCE = FLUIDS.register("potion",
            () -> new ForgeFlowingFluid.Source(ModFluids.POTION_PROPERTIES));
    public static final RegistryObject<FlowingFluid> POTION_FLUID_FLOWING = FLUIDS.register("potion_flowing",
            () -> new ForgeFlowingFluid.Flowing(ModFluids.POTION_PROPERTIES));
    /**
     * levelDecreasePerBlock(2) drops the fluid amount by 2 per block outward from a source of
     * amount 8. That gives 6, 4 and 2, so the flow reaches three blocks where a drop of 1 would
     * reach seven. The block and bucket are passed as registry objects, not resolved values, so
     * they are looked up only once those registries are filled.
     */
    public static final ForgeFlowingFluid.Properties POTION_PROPERTIES = new ForgeFlowingFluid.Properties(POTION_FLUID_TYPE, POTION_FLUID_SOURCE, POTION_FLUID_FLOWING)
            .slopeFindDistance(2)
            .levelDecreasePerBlock(2)
            .block(ModBlocks.POTION_FLUID_BLOCK)
            .bucket(ModItems.POTION_BUCKET);

    // Coal Tar Fluid
    public static final RegistryObject<FluidType> COAL_TAR_FLUID_TYPE = FLUID_TYPES.register("coal_tar",
            () -> new CoalTarFluidType(FluidType.Properties.create()
                    .density(1250)
                    .viscosity(100000)
                    .canSwim(false)));

    public static final RegistryObject<FlowingFluid> COAL_TAR_FLUID_SOURCE = FLUIDS.register("coal_tar",
            () -> new ForgeFlowingFluid.Source(ModFluids.COAL_TAR_PROPERTIES));
    public static final RegistryObject<FlowingFluid> COAL_TAR_FLUID_FLOWING = FLUIDS.register("coal_tar_flowing",
            () -> new ForgeFlowingFluid.Flowing(ModFluids.COAL_TAR_PROPERTIES));
    /**
     * These spread settings match the potion fluid's: two blocks of slope search and a level drop
     * of 2 per block.
     */
    public static final ForgeFlowingFluid.Properties COAL_TAR_PROPERTIES = new ForgeFlowingFluid.Properties(COAL_TAR_FLUID_TYPE, COAL_TAR_FLUID_SOURCE, COAL_TAR_FLUID_FLOWING)
            .slopeFindDistance(2)
            .levelDecreasePerBlock(2)
            .block(ModBlocks.COAL_TAR_FLUID_BLOCK)
            .bucket(ModItems.COAL_TAR_BUCKET);

    // Waste Fluid
    public static final RegistryObject<FluidType> WASTE_FLUID_TYPE = FLUID_TYPES.register("waste",
            () -> new WasteFluidType(FluidType.Properties.create()
                    .density(1100)
                    .viscosity(1200)));

    public static final RegistryObject<FlowingFluid> WASTE_FLUID_SOURCE = FLUIDS.register("waste",
            () -> new ForgeFlowingFluid.Source(ModFluids.WASTE_PROPERTIES));
    public static final RegistryObject<FlowingFluid> WASTE_FLUID_FLOWING = FLUIDS.register("waste_flowing",
            () -> new ForgeFlowingFluid.Flowing(ModFluids.WASTE_PROPERTIES));
    public static final ForgeFlowingFluid.Properties WASTE_PROPERTIES = new ForgeFlowingFluid.Properties(WASTE_FLUID_TYPE, WASTE_FLUID_SOURCE, WASTE_FLUID_FLOWING)
            .slopeFindDistance(2)
            .levelDecreasePerBlock(2)
            .block(ModBlocks.WASTE_FLUID_BLOCK)
            .bucket(ModItems.WASTE_BUCKET);

    /**
     * Must be called with the mod event bus during mod construction. The type register is attached
     * first, though each register fires its own registry event.
     */
    public static void register(IEventBus eventBus) {
        FLUID_TYPES.register(eventBus);
        FLUIDS.register(eventBus);
    }
}
