// Stand-in for Minecraft's Feature (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.levelgen.feature;

public class Feature<T> {
}
