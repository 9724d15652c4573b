// Stand-in for Minecraft's ServerGamePacketListenerImpl (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
}
