// Stand-in for Minecraft's Shapes (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.phys.shapes;

public class Shapes {
}
