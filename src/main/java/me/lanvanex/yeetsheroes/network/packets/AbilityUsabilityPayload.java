/*
 * Pairs an ability id with an enabled flag under the "yeetsheroes:ability_usability" type. It has
 * the same layout as the toggle-lock payload, a length-prefixed string and then one boolean byte,
 * so only the type id tells the two apart.
 */
package me.lanvanex.yeetsheroes.network.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record AbilityUsabilityPayload(String abilityId, boolean enabled) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<AbilityUsabilityPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "ability_usability"));

    /**
     * The reader must take the string before the boolean, mirroring the writer. Swapping either
     * lambda's order would decode the wrong field.
     */
    public static final StreamCodec<FriendlyByteBuf, AbilityUsabilityPayload> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeUtf(pkt.abilityId);
                buf.writeBoolean(pkt.enabled);
            },
            buf -> new AbilityUsabilityPayload(
                    buf.readUtf(),
                    buf.readBoolean()
            )
    );

    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
