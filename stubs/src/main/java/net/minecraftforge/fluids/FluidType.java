// Stand-in for Forge's FluidType (Forge is not served here): only what this mod calls.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;

/** The physical properties shared by a fluid's source and flowing forms. */
public class FluidType {
    private final String descriptionId;
    private final int viscosity;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
        this.viscosity = properties.viscosity;
    }

    public Component getDescription(FluidStack stack) {
        return Component.translatable(getDescriptionId());
    }

    /** "fluid_type.<namespace>.<path>" from the registry id unless the Properties named one. */
    public String getDescriptionId() {
        if (descriptionId != null) return descriptionId;
        ResourceLocation id = ForgeRegistries.FLUID_TYPES.getKey(this);
        return id == null ? "fluid_type.unregistered" : "fluid_type." + id.getNamespace() + "." + id.getPath();
    }

    public boolean isAir() {
        return this == ForgeMod.EMPTY_TYPE.get();
    }

    public int getViscosity() {
        return viscosity;
    }

    /** Client look (textures, tint); drawing is inert here, so nothing calls back. */
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
    }

    public static final class Properties {
        private String descriptionId;
        private int density = 1000;
        private int viscosity = 1000;
        private boolean canSwim = true;

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties canSwim(boolean canSwim) {
            this.canSwim = canSwim;
            return this;
        }
    }
}
