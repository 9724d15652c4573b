// Stand-in for Minecraft's Fluids (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.material;

public class Fluids {
}
