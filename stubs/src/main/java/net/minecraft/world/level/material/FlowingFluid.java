// Stand-in for Minecraft's FlowingFluid (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.material;

/** A fluid with a source form and a flowing form. */
public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    public FluidState getSource(boolean falling) {
        return new FluidState(getSource(), 8, falling);
    }

    public FluidState getFlowing(int amount, boolean falling) {
        return new FluidState(getFlowing(), amount, falling);
    }

    public boolean isSame(Fluid fluid) {
        return fluid == getSource() || fluid == getFlowing();
    }
}
