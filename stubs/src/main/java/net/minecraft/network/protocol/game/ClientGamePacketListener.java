// Stand-in for Minecraft's ClientGamePacketListener (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
