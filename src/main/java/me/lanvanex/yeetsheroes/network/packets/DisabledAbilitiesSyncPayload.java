/*
 * Sends a set of disabled ability ids under the "yeetsheroes:disabled_abilities_sync" type. The
 * codec writes a fixed four-byte count followed by each id as a length-prefixed string, and the
 * decoder rebuilds a HashSet from that layout.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record DisabledAbilitiesSyncPayload(Set<String> disabledAbilities) implements CustomPacketPayload {
    public static final Type<DisabledAbilitiesSyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "disabled_abilities_sync")
    );

    public static final StreamCodec<FriendlyByteBuf, DisabledAbilitiesSyncPayload> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                // The count is a plain int rather than a VarInt, so the reader's readInt must stay
                // paired with this writeInt.
                buf.writeInt(pkt.disabledAbilities().size());
                for (String abilityId : pkt.disabledAbilities()) {
                    buf.writeUtf(abilityId);
                }
            },
            buf -> {
                // A zero count returns an empty set.
                int size = buf.readInt();
                // Any repeated id collapses into one entry. For example, a count of 3 with ids
                // "a", "b", "a" yields a set of size 2.
                Set<String> disabledAbilities = new HashSet<>();
                for (int i = 0; i < size; i++) {
                    disabledAbilities.add(buf.readUtf());
                }
                return new DisabledAbilitiesSyncPayload(disabledAbilities);
            }
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
