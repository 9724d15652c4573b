/*
 * Stops one beam, naming it by the owner UUID and beam id pair that the beam start and length
 * payloads also use.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record SyncBeamStopPayload(UUID ownerUUID, String beamId) implements CustomPacketPayload {

    public static final Type<SyncBeamStopPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "sync_beam_stop"));

    /**
     * The body is the 16-byte UUID followed by the length-prefixed UTF-8 beam id, with nothing
     * else.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncBeamStopPayload> CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeUUID(payload.ownerUUID);
                buf.writeUtf(payload.beamId);
            },
            buf -> new SyncBeamStopPayload(
                    buf.readUUID(),
                    buf.readUtf()
            )
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
