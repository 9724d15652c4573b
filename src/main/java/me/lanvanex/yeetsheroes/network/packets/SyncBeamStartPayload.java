/*
 * Starts a beam on the client with everything needed to draw it: the owner UUID and beam id, an
 * offset, a maximum length, a width, a height and an array of PhaseKeyframe entries. Each keyframe
 * holds a duration, three sizes and two variable-length arrays, colors and ratios, and the codec
 * writes each array with its own int count. The decoder reads everything back strictly in writing
 * order and builds fresh arrays.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.UUID;

import me.lanvanex.yeetsheroes.entity.client.custom.PhaseKeyframe;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public record SyncBeamStartPayload(UUID ownerUUID, String beamId, Vec3 offset, float maxLength, float width, float height, PhaseKeyframe[] keyframes) implements CustomPacketPayload {

    public static final Type<SyncBeamStartPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "sync_beam_start"));

    public static final StreamCodec<FriendlyByteBuf, SyncBeamStartPayload> CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeUUID(payload.ownerUUID);
                buf.writeUtf(payload.beamId);
                buf.writeVec3(payload.offset);
                buf.writeFloat(payload.maxLength);
                buf.writeFloat(payload.width);
                buf.writeFloat(payload.height);

                // The keyframe count comes first. Each keyframe then takes 16 bytes for its four
                // floats, plus 4 + 4n bytes for n colors and 4 + 4m bytes for m ratios. For
                // example, one keyframe with 2 colors and 2 ratios takes 16 + 12 + 12 = 40 bytes.
                buf.writeInt(payload.keyframes.length);
                for (PhaseKeyframe f : payload.keyframes) {
                    buf.writeFloat(f.tickDuration());
                    buf.writeFloat(f.sizeX());
                    buf.writeFloat(f.sizeY());
                    buf.writeFloat(f.sizeZ());

                    // Colors and ratios each carry their own length, so the two arrays need not be
                    // the same size.
                    buf.writeInt(f.colors().length);
                    for (int c : f.colors()) buf.writeInt(c);

                    buf.writeInt(f.ratios().length);
                    for (float r : f.ratios()) buf.writeFloat(r);
                }
            },
            buf -> {
                UUID ownerUUID = buf.readUUID();
                String beamId = buf.readUtf();
                Vec3 offset = buf.readVec3();
                float maxLength = buf.readFloat();
                float width = buf.readFloat();
                float height = buf.readFloat();

                // Counts read from the buffer size each array before any element is read, so a
                // zero count yields an empty array.
                int frameCount = buf.readInt();
                PhaseKeyframe[] keyframes = new PhaseKeyframe[frameCount];
                for (int i = 0; i < frameCount; i++) {
                    float tickDuration = buf.readFloat();
                    float sizeX = buf.readFloat();
                    float sizeY = buf.readFloat();
                    float sizeZ = buf.readFloat();

                    int[] colors = new int[buf.readInt()];
                    for (int c = 0; c < colors.length; c++) colors[c] = buf.readInt();

                    float[] ratios = new float[buf.readInt()];
                    for (int r = 0; r < ratios.length; r++) ratios[r] = buf.readFloat();

                    // Arguments go in the same order as the accessors the encoder read: duration,
                    // three sizes, colors, ratios.
                    keyframes[i] = new PhaseKeyframe(tickDuration, sizeX, sizeY, sizeZ, colors, ratios);
                }

                return new SyncBeamStartPayload(ownerUUID, beamId, offset, maxLength, width, height, keyframes);
            }
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
