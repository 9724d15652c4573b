/*
 * Sends a set of integer ability ids as a custom network payload, identified by TYPE. The codec
 * writes the set's size and then each id as a four-byte int, and reads them back into a new
 * HashSet.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ActiveAbilitySyncPayload(
        Set<Integer> activeAbilities
) implements CustomPacketPayload {
    public static final Type<ActiveAbilitySyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "active_ability_sync"));

    public static final StreamCodec<FriendlyByteBuf, ActiveAbilitySyncPayload> CODEC = StreamCodec.composite(
            StreamCodec.of(
                    (buf, set) -> {
                        // The count must come first so the decoder knows how many ints follow; an
                        // empty set writes only zero.
                        buf.writeInt(set.size());
                        for (int i : set) buf.writeInt(i);
                    },
                    buf -> {
                        int size = buf.readInt();
                        Set<Integer> set = new HashSet<>();
                        // A zero or negative count leaves the set empty, and the order in which
                        // ids were sent is not kept.
                        for (int i = 0; i < size; i++) set.add(buf.readInt());
                        return set;
                    }
            ),
            ActiveAbilitySyncPayload::activeAbilities,
            ActiveAbilitySyncPayload::new
    );

    @Override
    public Type<ActiveAbilitySyncPayload> type() { return TYPE; }
}
