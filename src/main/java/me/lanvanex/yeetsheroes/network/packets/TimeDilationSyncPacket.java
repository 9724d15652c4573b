/*
 * Tells clients whether a player's time dilation is active and at what level, keyed by player
 * UUID. Its byte layout matches the speed boost packet, but its TYPE id differs, so the two are
 * routed separately.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record TimeDilationSyncPacket(UUID playerId, boolean active, int level) implements CustomPacketPayload {

    public static final Type<TimeDilationSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "time_dilation_sync"));

    /**
     * The body is the UUID (16 bytes), one boolean byte, then the level as a VarInt. A level of 1
     * gives an 18-byte body.
     */
    public static final StreamCodec<FriendlyByteBuf, TimeDilationSyncPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeUUID(pkt.playerId);
                buf.writeBoolean(pkt.active);
                buf.writeVarInt(pkt.level);
            },
            buf -> new TimeDilationSyncPacket(buf.readUUID(), buf.readBoolean(), buf.readVarInt())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
