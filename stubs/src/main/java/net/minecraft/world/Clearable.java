// Stand-in for Minecraft's Clearable (Minecraft is not served here): only what this mod calls.
package net.minecraft.world;

public interface Clearable {
}
