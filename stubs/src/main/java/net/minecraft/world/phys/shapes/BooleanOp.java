// Stand-in for Minecraft's BooleanOp (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.phys.shapes;

public class BooleanOp {
}
