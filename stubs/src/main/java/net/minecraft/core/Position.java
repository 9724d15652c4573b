// Stand-in for Minecraft's Position (Minecraft is not served here): only what this mod calls.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
