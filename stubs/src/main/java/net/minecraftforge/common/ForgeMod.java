// Stand-in for Forge's ForgeMod (Forge is not served here): the vanilla fluid types Forge adds.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Fluid types of "no fluid", water and lava; the vanilla Fluids answer these from getFluidType(). */
public class ForgeMod {
    public static final RegistryObject<FluidType> EMPTY_TYPE = vanilla("empty", FluidType.Properties.create()
            .descriptionId("block.minecraft.air").canSwim(false).density(0).viscosity(0));
    public static final RegistryObject<FluidType> WATER_TYPE = vanilla("water", FluidType.Properties.create()
            .descriptionId("block.minecraft.water"));
    public static final RegistryObject<FluidType> LAVA_TYPE = vanilla("lava", FluidType.Properties.create()
            .descriptionId("block.minecraft.lava").canSwim(false).density(3000).viscosity(6000));

    private static RegistryObject<FluidType> vanilla(String name, FluidType.Properties properties) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        if (!ForgeRegistries.FLUID_TYPES.containsKey(id)) ForgeRegistries.FLUID_TYPES.register(id, new FluidType(properties));
        return RegistryObject.create(id, ForgeRegistries.FLUID_TYPES);
    }
}
