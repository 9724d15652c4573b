// Stand-in for Minecraft's OreConfiguration (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.levelgen.feature.configurations;

public class OreConfiguration {
    public static class TargetBlockState {
    }
}
