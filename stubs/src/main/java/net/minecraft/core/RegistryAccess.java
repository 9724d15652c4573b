// Stand-in for Minecraft's RegistryAccess (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core;

public interface RegistryAccess {
}
