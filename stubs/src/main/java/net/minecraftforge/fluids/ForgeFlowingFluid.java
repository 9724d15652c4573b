// Stand-in for Forge's ForgeFlowingFluid (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.fluids;

public class ForgeFlowingFluid {
    public static class Flowing {
    }
    public static class Properties {
    }
    public static class Source {
    }
}
