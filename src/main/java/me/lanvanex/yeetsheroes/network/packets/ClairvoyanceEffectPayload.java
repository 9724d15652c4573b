/*
 * Describes a clairvoyance effect: a list of entity ids, a duration, an RGB colour given as three
 * floats, and an optional pulse with its speed, under the "yeetsheroes:clairvoyance" type. The
 * codec writes the id list by hand as a count plus ints and then the scalar fields, and the
 * decoder mirrors that layout.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record ClairvoyanceEffectPayload(
        List<Integer> entityIds,
        int duration,
        float red,
        float green,
        float blue,
        boolean pulse,
        float pulseSpeed
) implements CustomPacketPayload {
    public static final Type<ClairvoyanceEffectPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "clairvoyance"));

    public static final StreamCodec<FriendlyByteBuf, ClairvoyanceEffectPayload> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                // The count is a fixed four-byte int, not the VarInt that writeCollection would
                // use, so the reader must use readInt for it.
                buf.writeInt(pkt.entityIds.size());
                for (int id : pkt.entityIds) buf.writeInt(id);
                buf.writeInt(pkt.duration);
                buf.writeFloat(pkt.red);
                buf.writeFloat(pkt.green);
                buf.writeFloat(pkt.blue);
                buf.writeBoolean(pkt.pulse);
                buf.writeFloat(pkt.pulseSpeed);
            },
            buf -> {
                // A count of zero yields an empty list. A negative count makes the ArrayList
                // constructor throw IllegalArgumentException before any id is read.
                int size = buf.readInt();
                List<Integer> ids = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    ids.add(buf.readInt());
                }
                // The scalar fields are read only after the loop, in write order. With two ids the
                // frame is 4 + 8 + 4 + 12 + 1 + 4 = 33 bytes.
                return new ClairvoyanceEffectPayload(
                        ids,
                        buf.readInt(),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.readBoolean(),
                        buf.readFloat()
                );
            }
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
