/*
 * Holds a group id and a scroll offset and encodes them as two plain four-byte ints, groupId
 * first. The record declares no payload type, so it offers only its codec.
 */
package me.lanvanex.yeetsheroes.network.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record AbilityScrollPayload(
        int groupId,        // Which group to scroll
        int scrollOffset
) {
    public static final StreamCodec<FriendlyByteBuf, AbilityScrollPayload> CODEC = new StreamCodec<>() {
        @Override
        public void encode(FriendlyByteBuf buffer, AbilityScrollPayload packet) {
            buffer.writeInt(packet.groupId);
            buffer.writeInt(packet.scrollOffset);
        }

        @Override
        public AbilityScrollPayload decode(FriendlyByteBuf buffer) {
            // Java evaluates arguments left to right, so the first readInt fills groupId and the
            // second fills scrollOffset, matching encode.
            return new AbilityScrollPayload(buffer.readInt(), buffer.readInt());
        }
    };
}
