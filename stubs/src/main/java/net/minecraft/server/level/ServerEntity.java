// Stand-in for Minecraft's ServerEntity (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.server.level;

public class ServerEntity {
}
