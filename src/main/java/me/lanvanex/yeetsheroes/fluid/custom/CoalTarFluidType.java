/*
 * Fluid type that draws with the vanilla water still, flowing and overlay textures, tinted by one
 * fixed colour. All other behaviour comes from the Properties passed to the constructor.
 */
package me.lanvanex.yeetsheroes.fluid.custom;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidType;

public class CoalTarFluidType extends FluidType {
    private static final ResourceLocation WATER_STILL = ResourceLocation.fromNamespaceAndPath("minecraft", "block/water_still");
    private static final ResourceLocation WATER_FLOW = ResourceLocation.fromNamespaceAndPath("minecraft", "block/water_flow");
    private static final ResourceLocation WATER_OVERLAY = ResourceLocation.fromNamespaceAndPath("minecraft", "block/water_overlay");
    /**
     * ARGB value: alpha 0xFF is fully opaque, and the low RGB values tint the water textures
     * nearly black.
     */
    private static final int TINT_COLOR = 0xFF1A1410;

    public CoalTarFluidType(Properties properties) {
        super(properties);
    }

    @Override
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
        // The client extension only swaps in textures and tint; every other client hook keeps the
        // interface's default.
        consumer.accept(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return WATER_STILL;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return WATER_FLOW;
            }

            @Override
            public ResourceLocation getOverlayTexture() {
                return WATER_OVERLAY;
            }

            @Override
            public int getTintColor() {
                return TINT_COLOR;
            }
        });
    }
}
