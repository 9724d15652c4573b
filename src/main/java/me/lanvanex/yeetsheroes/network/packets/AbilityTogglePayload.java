/*
 * Carries an ability identifier and an on/off flag as a custom network payload, registered under
 * the "ability_toggle" id in the "yeetsheroes" namespace, with CODEC turning it into bytes and
 * back.
 */
package me.lanvanex.yeetsheroes.network.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record AbilityTogglePayload(String abilityId, boolean enabled) implements CustomPacketPayload {
    public static final Type<AbilityTogglePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "ability_toggle")
    );

    /**
     * Fields are read in the same order they are written, string then boolean, so changing the
     * order on one side alone would misread the packet.
     */
    public static final StreamCodec<FriendlyByteBuf, AbilityTogglePayload> CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeUtf(payload.abilityId);
                buf.writeBoolean(payload.enabled);
            },
            buf -> new AbilityTogglePayload(buf.readUtf(), buf.readBoolean())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
