// Stand-in for Minecraft's Registries (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core.registries;

public class Registries {
}
