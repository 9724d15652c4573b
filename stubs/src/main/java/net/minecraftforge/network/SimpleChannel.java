// Stand-in for Forge's SimpleChannel (Forge is not served here): a loopback in one process.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * One client and one integrated server in one process. send() encodes the message through a FriendlyByteBuf, decodes
 * it, and hands the copy to the registered consumer on the receiving side at once:
 * SERVER -> server side, Context.getSender() = the local player's ServerPlayer (see setLocalPlayer);
 * PLAYER(p) -> client side if p is the local player; ALL and TRACKING_ENTITY_AND_SELF -> client side;
 * TRACKING_ENTITY(e) -> client side unless e is the local player itself.
 * A message registered PLAY_TO_CLIENT that is sent to the server is dropped (delivered false).
 * A message to the client sent while the server handles a client's message is held until the client's next tick.
 * Every send is recorded in log() (delivered or not) for tests.
 */
public class SimpleChannel {
    private static Supplier<ServerPlayer> localPlayer = () -> null;
    // A reply the server sends while handling a client's message reaches the client on its next tick (Minecraft.tick), as over a network.
    private static final List<Runnable> REPLIES_TO_CLIENT = new ArrayList<>();
    private static int serverHandling;

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();
    private final List<Sent> log = new ArrayList<>();

    SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /** Loader/test side: the server's player for the client's local player (the sender of client-to-server messages). */
    public static void setLocalPlayer(Supplier<ServerPlayer> player) {
        localPlayer = player == null ? () -> null : player;
    }

    /** Runs the client side of replies queued while the server handled a client's message (called at the start of a client tick). */
    public static void deliverRepliesToClient() {
        List<Runnable> replies = new ArrayList<>(REPLIES_TO_CLIENT);
        REPLIES_TO_CLIENT.clear();
        replies.forEach(Runnable::run);
    }

    public ResourceLocation getName() {
        return name;
    }

    public <MSG> MessageBuilder<MSG> messageBuilder(Class<MSG> type) {
        return new MessageBuilder<>(this, type);
    }

    public <MSG> MessageBuilder<MSG> messageBuilder(Class<MSG> type, NetworkDirection direction) {
        MessageBuilder<MSG> builder = new MessageBuilder<>(this, type);
        builder.direction = direction;
        return builder;
    }

    /** One message as it crossed the loopback (toClient: S->C); delivered false when nobody was addressed. */
    public record Sent(Object message, Object decoded, PacketDistributor.PacketTarget target, boolean toClient, boolean delivered, int bytes, int unreadBytes) {
    }

    public List<Sent> log() {
        synchronized (log) {
            return Collections.unmodifiableList(new ArrayList<>(log));
        }
    }

    public void clearLog() {
        synchronized (log) {
            log.clear();
        }
    }

    public void send(Object msg, PacketDistributor.PacketTarget target) {
        Message<?> message = messages.get(msg.getClass());
        if (message == null) {
            throw new IllegalArgumentException("Message " + msg.getClass().getName() + " is not registered on channel " + name);
        }
        ServerPlayer local = localPlayer.get();
        boolean toClient = target.kind() != PacketDistributor.Kind.SERVER;
        boolean deliver = switch (target.kind()) {
            case SERVER, ALL, TRACKING_ENTITY_AND_SELF -> true;
            // With no local player set, PLAYER reaches this client for any p; Forge sends only to
            // p.
            case PLAYER -> local == null || target.target() == local;
            // Treats every entity but the local player as tracked by it; Forge sends only to
            // actual trackers.
            case TRACKING_ENTITY -> target.target() != local;
        } && (message.direction == null || toClient);
        message.transmit(msg, target, toClient, deliver, toClient ? null : local);
    }

    private <MSG> void add(Message<MSG> message) {
        if (messages.putIfAbsent(message.type, message) != null) {
            throw new IllegalStateException("Message " + message.type.getName() + " registered twice on channel " + name);
        }
    }

    private final class Message<MSG> {
        final Class<MSG> type;
        final BiConsumer<MSG, FriendlyByteBuf> encoder;
        final Function<FriendlyByteBuf, MSG> decoder;
        final BiConsumer<MSG, CustomPayloadEvent.Context> consumer;
        final NetworkDirection direction;

        Message(Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                BiConsumer<MSG, CustomPayloadEvent.Context> consumer, NetworkDirection direction) {
            this.type = type;
            this.direction = direction;
            this.encoder = encoder;
            this.decoder = decoder;
            this.consumer = consumer;
        }

        void transmit(Object raw, PacketDistributor.PacketTarget target, boolean toClient, boolean deliver, ServerPlayer sender) {
            MSG msg = type.cast(raw);
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            MSG decoded;
            int bytes;
            int unread;
            try {
                if (encoder != null) encoder.accept(msg, buf);
                bytes = buf.readableBytes();
                decoded = decoder != null ? decoder.apply(buf) : msg;
                unread = buf.readableBytes();
            } finally {
                buf.release();
            }
            synchronized (log) {
                log.add(new Sent(msg, decoded, target, toClient, deliver, bytes, unread));
            }
            if (deliver && consumer != null) {
                CustomPayloadEvent.Context context = new CustomPayloadEvent.Context(toClient, sender);
                if (toClient && (serverHandling > 0 || !REPLIES_TO_CLIENT.isEmpty())) { // kept in order behind held replies
                    REPLIES_TO_CLIENT.add(() -> consumer.accept(decoded, context));
                    return;
                }
                if (!toClient) serverHandling++;
                try {
                    // Runs the handler at once, on the sending thread; Forge's consumerMainThread
                    // runs it on the receiving side's main thread.
                    consumer.accept(decoded, context);
                } finally {
                    if (!toClient) serverHandling--;
                }
            }
        }
    }

    public static final class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, CustomPayloadEvent.Context> consumer;
        private NetworkDirection direction;

        private MessageBuilder(SimpleChannel channel, Class<MSG> type) {
            this.channel = channel;
            this.type = type;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public SimpleChannel add() {
            channel.add(channel.new Message<>(type, encoder, decoder, consumer, direction));
            return channel;
        }
    }
}
