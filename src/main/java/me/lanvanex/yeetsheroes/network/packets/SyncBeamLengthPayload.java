/*
 * Updates the current length of one beam. The beam is named by its owner's UUID together with a
 * string beam id, the same pair the beam start and stop payloads carry.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record SyncBeamLengthPayload(UUID ownerUUID, String beamId, float currentLength) implements CustomPacketPayload {

    public static final Type<SyncBeamLengthPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "sync_beam_length"));

    /**
     * writeUtf prefixes the string with its VarInt byte length. readUtf with no argument applies
     * the buffer's default limit of 32767 characters, so a longer beam id would fail to decode.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncBeamLengthPayload> CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeUUID(payload.ownerUUID);
                buf.writeUtf(payload.beamId);
                buf.writeFloat(payload.currentLength);
            },
            buf -> new SyncBeamLengthPayload(
                    buf.readUUID(),
                    buf.readUtf(),
                    buf.readFloat()
            )
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
