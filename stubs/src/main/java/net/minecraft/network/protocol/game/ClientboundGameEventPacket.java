// Stand-in for Minecraft's ClientboundGameEventPacket (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.protocol.game;

public class ClientboundGameEventPacket {
}
