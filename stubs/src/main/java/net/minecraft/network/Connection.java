// Stand-in for Minecraft's Connection (Minecraft is not served here): only what this mod calls.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;

// Records the vanilla packets sent through it (nothing crosses a wire here).
public class Connection {
    private final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) {
        sent.add(packet);
    }
}
