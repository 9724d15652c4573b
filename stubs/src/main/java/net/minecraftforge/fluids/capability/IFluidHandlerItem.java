// Stand-in for Forge's IFluidHandlerItem (Forge is not served here): only what this mod calls.
package net.minecraftforge.fluids.capability;

public interface IFluidHandlerItem extends IFluidHandler {
}
