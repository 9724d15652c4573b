// Stand-in for Forge's IFluidHandler (Forge is not served here): only what this mod calls.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

public interface IFluidHandler {
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }

        public boolean simulate() {
            return this == SIMULATE;
        }
    }

    int getTanks();

    FluidStack getFluidInTank(int tank);

    int getTankCapacity(int tank);

    boolean isFluidValid(int tank, FluidStack stack);

    /** Returns the amount that was (or would be) filled. */
    int fill(FluidStack resource, FluidAction action);

    /** Drains the given fluid (matching fluid and tag), up to its amount. */
    FluidStack drain(FluidStack resource, FluidAction action);

    /** Drains up to maxDrain of whatever is there. */
    FluidStack drain(int maxDrain, FluidAction action);
}
