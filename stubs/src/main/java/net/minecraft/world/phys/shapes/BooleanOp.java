// Stand-in for Minecraft's BooleanOp (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.phys.shapes;

/** How Shapes.join combines "inside the first shape" and "inside the second shape". */
public interface BooleanOp {
    BooleanOp ONLY_FIRST = (a, b) -> a && !b;

    boolean apply(boolean first, boolean second);
}
