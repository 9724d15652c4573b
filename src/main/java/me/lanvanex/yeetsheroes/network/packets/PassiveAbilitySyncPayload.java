/*
 * Sends the set of active passive abilities for one player, identified by UUID, under the
 * "yeetsheroes:passive_ability_sync" type. The UUID is written first and then the ability ids, and
 * the decoder reads them in that order into a HashSet.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PassiveAbilitySyncPayload(UUID playerUUID, Set<String> activeAbilities) implements CustomPacketPayload {
    public static final Type<PassiveAbilitySyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "passive_ability_sync"));

    /**
     * Returns the narrower Type<PassiveAbilitySyncPayload>, which still satisfies the interface's
     * wildcard return type.
     */
    @Override
    public Type<PassiveAbilitySyncPayload> type() {
        return TYPE;
    }

    public static final StreamCodec<FriendlyByteBuf, PassiveAbilitySyncPayload> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                // writeUUID sends the two 64-bit halves, 16 bytes in all.
                buf.writeUUID(pkt.playerUUID());
                // Written as a VarInt count plus length-prefixed strings. An empty set costs one
                // byte, and any duplicates merge when the HashSet is rebuilt.
                buf.writeCollection(pkt.activeAbilities(),
                        FriendlyByteBuf::writeUtf);
            },
            buf -> new PassiveAbilitySyncPayload(
                    buf.readUUID(),
                    buf.readCollection(HashSet::new, FriendlyByteBuf::readUtf)
            )
    );
}
