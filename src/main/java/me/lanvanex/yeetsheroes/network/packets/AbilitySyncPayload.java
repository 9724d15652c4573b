/*
 * Sends a snapshot of per-ability state keyed by string id: cooldown and accumulated-hold values
 * as longs, levels as ints, and two sets of ids that are toggle-locked. The encoder writes the
 * three maps and then the two sets, and the decoder reads them in that exact sequence. Any change
 * to one side must be mirrored on the other, or every later field is read from the wrong bytes.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record AbilitySyncPayload(
        Map<String, Long> cooldownMap,
        Map<String, Long> accumulatedHoldMap,
        Map<String, Integer> levelMap,
        Set<String> toggleLockedAbilities,
        Set<String> screenToggleLockedAbilities
        ) implements CustomPacketPayload {
    public static final Type<AbilitySyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "ability_sync"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static final StreamCodec<FriendlyByteBuf, AbilitySyncPayload> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                // writeMap puts the entry count first as a VarInt, then each key as a
                // length-prefixed UTF-8 string followed by its value.
                buf.writeMap(pkt.cooldownMap(),
                        FriendlyByteBuf::writeUtf,
                        FriendlyByteBuf::writeLong);
                buf.writeMap(pkt.accumulatedHoldMap(),
                        FriendlyByteBuf::writeUtf,
                        FriendlyByteBuf::writeLong);
                // Levels travel as four-byte ints, unlike the two long maps above, and the
                // decoder's third readMap uses readInt to match.
                buf.writeMap(pkt.levelMap(),
                        FriendlyByteBuf::writeUtf,
                        FriendlyByteBuf::writeInt);
                // Each set is sent as a VarInt count followed by its strings. readCollection
                // passes that count to HashSet::new as the initial capacity, and any duplicate ids
                // merge into one entry.
                buf.writeCollection(pkt.toggleLockedAbilities(),
                        FriendlyByteBuf::writeUtf);
                buf.writeCollection(pkt.screenToggleLockedAbilities(),
                        FriendlyByteBuf::writeUtf);
            },
            buf -> new AbilitySyncPayload(
                    buf.readMap(FriendlyByteBuf::readUtf, FriendlyByteBuf::readLong),
                    buf.readMap(FriendlyByteBuf::readUtf, FriendlyByteBuf::readLong),
                    buf.readMap(FriendlyByteBuf::readUtf, FriendlyByteBuf::readInt),
                    buf.readCollection(HashSet::new, FriendlyByteBuf::readUtf),
                    buf.readCollection(HashSet::new, FriendlyByteBuf::readUtf)
            )
    );
}
