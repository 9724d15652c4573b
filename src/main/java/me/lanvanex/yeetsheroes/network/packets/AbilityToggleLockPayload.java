/*
 * Pairs an ability id with a toggled flag under the "yeetsheroes:ability_toggle_lock" type. The
 * string is written before the boolean, and the decoder reads them in the same order.
 */
package me.lanvanex.yeetsheroes.network.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record AbilityToggleLockPayload(String abilityId, boolean toggled) implements CustomPacketPayload {
    public static final Type<AbilityToggleLockPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "ability_toggle_lock"));

    /**
     * writeUtf sends a VarInt byte length and then the UTF-8 bytes; the boolean adds one byte. For
     * the id "dash" the payload is 1 + 4 + 1 = 6 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, AbilityToggleLockPayload> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeUtf(pkt.abilityId);
                buf.writeBoolean(pkt.toggled);
            },
            buf -> new AbilityToggleLockPayload(
                    buf.readUtf(),
                    buf.readBoolean()
            )
    );

    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
