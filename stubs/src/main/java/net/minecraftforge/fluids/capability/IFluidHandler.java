// Stand-in for Forge's IFluidHandler (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.fluids.capability;

public interface IFluidHandler {
    public enum FluidAction {
        ;
    }
}
