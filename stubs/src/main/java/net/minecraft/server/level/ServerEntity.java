// Stand-in for Minecraft's ServerEntity (Minecraft is not served here): only what this mod calls.
package net.minecraft.server.level;

// Only the type that the mod's time-dilation mixin targets.
public class ServerEntity {
}
