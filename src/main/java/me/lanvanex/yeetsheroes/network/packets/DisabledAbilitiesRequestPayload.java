/*
 * An empty request under the "yeetsheroes:request_disabled_abilities" type. The payload type alone
 * carries the meaning, so the codec writes nothing and the decoder builds a new instance without
 * reading any bytes.
 */
package me.lanvanex.yeetsheroes.network.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record DisabledAbilitiesRequestPayload() implements CustomPacketPayload {
    public static final Type<DisabledAbilitiesRequestPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "request_disabled_abilities")
    );

    /**
     * Both lambdas must stay empty together. If either side starts reading or writing bytes, the
     * frame no longer matches the other side.
     */
    public static final StreamCodec<FriendlyByteBuf, DisabledAbilitiesRequestPayload> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                // No data to write
            },
            buf -> new DisabledAbilitiesRequestPayload()
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
