// Stand-in for Minecraft's TintedGlassBlock (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.block;

public class TintedGlassBlock {
}
