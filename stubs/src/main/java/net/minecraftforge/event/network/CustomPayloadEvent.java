// Stand-in for Forge's CustomPayloadEvent (Forge is not served here): only what this mod calls.
package net.minecraftforge.event.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class CustomPayloadEvent extends Event {
    /** Handed to a message consumer on the receiving side; work is run at once (one process, no network thread). */
    public static class Context {
        private final ServerPlayer sender;

        public Context(boolean clientSide, ServerPlayer sender) {
            this.sender = sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The player who sent a client-to-server message; null on the client side. */
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
