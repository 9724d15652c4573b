// Stand-in for Minecraft's BootstrapContext (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.data.worldgen;

public interface BootstrapContext<T> {
}
