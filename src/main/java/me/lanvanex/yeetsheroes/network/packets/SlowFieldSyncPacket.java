/*
 * Sends a whole list of slow-field entries in one payload, each made of a centre point, a radius
 * and a multiplier. The codec writes an int count and then a fixed-size block per entry. The
 * decoder rebuilds the list in the same order, so entry positions match on both sides.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public record SlowFieldSyncPacket(List<SlowFieldData> fields) implements CustomPacketPayload {

    public static final Type<SlowFieldSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "slow_field_sync"));

    public static final StreamCodec<FriendlyByteBuf, SlowFieldSyncPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                // The 4-byte count is followed by 32 bytes per field: three doubles, then two
                // floats. Two fields therefore take 4 + 64 = 68 bytes, and an empty list writes
                // only a zero count.
                buf.writeInt(pkt.fields.size());
                for (SlowFieldData f : pkt.fields) {
                    buf.writeDouble(f.center.x);
                    buf.writeDouble(f.center.y);
                    buf.writeDouble(f.center.z);
                    buf.writeFloat(f.radius);
                    buf.writeFloat(f.multiplier);
                }
            },
            buf -> {
                // The decoded count presizes the list. After the three centre doubles, the floats
                // are read as radius and then multiplier, matching the writer.
                int count = buf.readInt();
                List<SlowFieldData> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    list.add(new SlowFieldData(
                            new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                            buf.readFloat(),
                            buf.readFloat()));
                }
                return new SlowFieldSyncPacket(list);
            });

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Value holder for one field entry; the codec reads and writes its components directly.
     */
    public record SlowFieldData(Vec3 center, float radius, float multiplier) {}
}
