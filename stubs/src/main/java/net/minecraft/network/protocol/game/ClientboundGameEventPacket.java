// Stand-in for Minecraft's ClientboundGameEventPacket (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundGameEventPacket implements Packet<ClientGamePacketListener> {
    public static final Type ARROW_HIT_PLAYER = new Type(6);

    public ClientboundGameEventPacket(Type event, float param) {
    }

    public static class Type {
        public Type(int id) {
        }
    }
}
