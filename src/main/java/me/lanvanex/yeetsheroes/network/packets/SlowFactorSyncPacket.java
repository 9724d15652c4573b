/*
 * Pushes a per-entity float factor from the server to clients, keyed by the entity's numeric
 * network id rather than a UUID. The record is encoded as an int id followed by a float, and
 * sendToTrackers builds one packet and sends it over the shared HeroModNetworkHandler channel.
 */
package me.lanvanex.yeetsheroes.network.packets;

import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public record SlowFactorSyncPacket(int entityId, float factor) implements CustomPacketPayload {

    public static final Type<SlowFactorSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "slow_factor"));

    /**
     * The body is a fixed 8 bytes: the int entity id and then the float factor. The reader
     * consumes them in the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, SlowFactorSyncPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeInt(pkt.entityId);
                buf.writeFloat(pkt.factor);
            },
            buf -> new SlowFactorSyncPacket(buf.readInt(), buf.readFloat())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The TRACKING_ENTITY target reaches clients that track the entity, which does not include the
     * entity's own player. The second send below covers that player.
     */
    public static void sendToTrackers(Entity entity, float newFactor) {
        SlowFactorSyncPacket packet = new SlowFactorSyncPacket(entity.getId(), newFactor);
        HeroModNetworkHandler.CHANNEL.send(
                packet, PacketDistributor.TRACKING_ENTITY.with(entity)
        );
        // Only a server-side player gets this direct copy, because other entities have no client
        // of their own to notify.
        if (entity instanceof ServerPlayer player) {
            HeroModNetworkHandler.CHANNEL.send(
                    packet, PacketDistributor.PLAYER.with(player)
            );
        }
    }
}
