// Stand-in for Forge's FluidType (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.fluids;

public class FluidType {
    public static class Properties {
    }
}
