// Stand-in for Forge's MinecraftForge (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common;

public class MinecraftForge {
}
