// Stand-in for Forge's FluidTank (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.fluids.capability.templates;

public class FluidTank {
}
