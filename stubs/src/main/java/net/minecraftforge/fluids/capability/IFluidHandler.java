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

    /** Returns the amount that was (or would be) filled. */
    int fill(FluidStack resource, FluidAction action);
}
