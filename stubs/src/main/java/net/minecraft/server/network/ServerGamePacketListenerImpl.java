// Stand-in for Minecraft's ServerGamePacketListenerImpl (Minecraft is not served here): only what this mod calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

// The player's server-side connection: vanilla packets sent to the client are recorded (and passed to the Connection if any).
public class ServerGamePacketListenerImpl {
    @Nullable
    private final Connection connection;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, @Nullable Connection connection, ServerPlayer player) {
        this.connection = connection;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        if (connection != null) connection.send(packet);
    }
}
