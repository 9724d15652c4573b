// Stand-in for Minecraft's MinecraftServer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.server;

public class MinecraftServer {
}
