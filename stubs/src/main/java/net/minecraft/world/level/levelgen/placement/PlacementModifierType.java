// Stand-in for Minecraft's PlacementModifierType (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.levelgen.placement;

public class PlacementModifierType<T> {
}
