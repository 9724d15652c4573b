/*
 * Carries a player's set of genetic ability ids in a custom packet, identified as
 * yeetsheroes:genetic_ability_sync, with a codec that maps the single set field to and from the
 * buffer.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record GeneticAbilitySyncPayload(Set<Integer> geneticAbilities) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<GeneticAbilitySyncPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "genetic_ability_sync"));

    public static final StreamCodec<FriendlyByteBuf, GeneticAbilitySyncPayload> CODEC = StreamCodec.composite(
            StreamCodec.of(
                    (buf, abilities) -> {
                        // The count goes first so the reader knows how many ints follow; encoder
                        // and decoder must keep this same layout.
                        buf.writeInt(abilities.size());
                        for (Integer ability : abilities) {
                            buf.writeInt(ability);
                        }
                    },
                    buf -> {
                        int size = buf.readInt();
                        // Reading into a HashSet keeps no order and merges repeated ids, and a
                        // count of zero or less yields an empty set.
                        Set<Integer> abilities = new HashSet<>();
                        for (int i = 0; i < size; i++) {
                            abilities.add(buf.readInt());
                        }
                        return abilities;
                    }
            ), GeneticAbilitySyncPayload::geneticAbilities,
            GeneticAbilitySyncPayload::new
    );

    @Override
    public CustomPacketPayload.Type<GeneticAbilitySyncPayload> type() {
        return TYPE;
    }

}
