// Stand-in for Minecraft's FeatureFlags (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.flag;

public class FeatureFlags {
}
