/*
 * Tells clients whether a player's speed boost is on and at what level, identified by the player's
 * UUID. CODEC serializes the record and TYPE tags it for channel registration.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record SpeedBoostSyncPacket(UUID playerId, boolean active, int level) implements CustomPacketPayload {

    public static final Type<SpeedBoostSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "speed_boost_sync"));

    /**
     * The level is written as a VarInt, so values from 0 to 127 take one byte and a body at level
     * 3 is 16 + 1 + 1 = 18 bytes. Negative levels would take five bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, SpeedBoostSyncPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeUUID(pkt.playerId);
                buf.writeBoolean(pkt.active);
                buf.writeVarInt(pkt.level);
            },
            buf -> new SpeedBoostSyncPacket(buf.readUUID(), buf.readBoolean(), buf.readVarInt())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
