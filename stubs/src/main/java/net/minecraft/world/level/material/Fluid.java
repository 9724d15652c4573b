// Stand-in for Minecraft's Fluid (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;

/** A fluid kind (identity object); its placed form is a FluidState. */
public abstract class Fluid {
    private FluidState defaultFluidState;

    protected Fluid() {
    }

    public final FluidState defaultFluidState() {
        if (defaultFluidState == null) defaultFluidState = new FluidState(this, 8, false);
        return defaultFluidState;
    }

    public abstract Item getBucket();

    public abstract boolean isSource(FluidState state);

    public abstract int getAmount(FluidState state);

    public abstract BlockState createLegacyBlock(FluidState state);

    public abstract float getExplosionResistance();

    public int getTickDelay(LevelReader level) {
        return 5;
    }

    public boolean isEmpty() {
        return false;
    }

    /** Forge: the fluid's FluidType. Mod fluids (ForgeFlowingFluid) override this; the vanilla ones answer Forge's types. */
    public FluidType getFluidType() {
        return ForgeMod.EMPTY_TYPE.get();
    }

    @Override
    public String toString() {
        return "Fluid{" + BuiltInRegistries.FLUID.getResourceKey(this).map(k -> k.location().toString()).orElse(getClass().getSimpleName()) + "}";
    }
}
