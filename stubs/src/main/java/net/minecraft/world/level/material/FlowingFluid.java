// Stand-in for Minecraft's FlowingFluid (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.material;

public class FlowingFluid {
}
