// Stand-in for Minecraft's ClientboundGameEventPacket (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundGameEventPacket implements Packet<ClientGamePacketListener> {
    public static final Type ARROW_HIT_PLAYER = new Type(6);

    private final Type event;
    private final float param;

    public ClientboundGameEventPacket(Type event, float param) {
        this.event = event;
        this.param = param;
    }

    public Type getEvent() {
        return event;
    }

    public float getParam() {
        return param;
    }

    public static class Type {
        private final int id;

        public Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
