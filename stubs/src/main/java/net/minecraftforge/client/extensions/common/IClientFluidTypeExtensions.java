// Stand-in for Forge's IClientFluidTypeExtensions (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;

// Client-side looks of a fluid type: textures and tint. of(...) asks the FluidType once (initializeClient) and keeps the answer.
public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
    };

    static IClientFluidTypeExtensions of(FluidType type) {
        return ClientFluidExtensionsCache.get(type);
    }

    static IClientFluidTypeExtensions of(Fluid fluid) {
        return of(fluid.getFluidType());
    }

    default int getTintColor() {
        return 0xFFFFFFFF;
    }

    default ResourceLocation getStillTexture() {
        return null;
    }

    default ResourceLocation getFlowingTexture() {
        return null;
    }

    @Nullable
    default ResourceLocation getOverlayTexture() {
        return null;
    }

    default int getTintColor(FluidStack stack) {
        return getTintColor();
    }

    default int getTintColor(FluidState state, BlockAndTintGetter getter, BlockPos pos) {
        return getTintColor();
    }

    default ResourceLocation getStillTexture(FluidStack stack) {
        return getStillTexture();
    }

}

// The extensions each fluid type gave through initializeClient (DEFAULT when it gave none).
final class ClientFluidExtensionsCache {
    private static final Map<FluidType, IClientFluidTypeExtensions> BY_TYPE = new WeakHashMap<>();

    static synchronized IClientFluidTypeExtensions get(FluidType type) {
        return BY_TYPE.computeIfAbsent(type, t -> {
            IClientFluidTypeExtensions[] given = new IClientFluidTypeExtensions[1];
            t.initializeClient(extensions -> given[0] = extensions);
            return given[0] != null ? given[0] : IClientFluidTypeExtensions.DEFAULT;
        });
    }
}
