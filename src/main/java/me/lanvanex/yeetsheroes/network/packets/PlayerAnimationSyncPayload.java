/*
 * Carries one player's animation change as a custom network payload: the player's UUID, two
 * integer codes for animation type and state, a long start time and a float speed. TYPE supplies
 * the identifier a channel uses to route the payload, and CODEC turns the record into bytes and
 * back.
 */
package me.lanvanex.yeetsheroes.network.packets;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerAnimationSyncPayload(
        UUID playerId,
        int animationType,
        int animationState,
        long startTime,
        float speed
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PlayerAnimationSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "player_animation_sync"));

    /**
     * Fields are written and read in record component order (UUID, int, int, long, float), so each
     * packet body is 16 + 4 + 4 + 8 + 4 = 36 bytes. Changing the order on one side only would
     * misread every field after the change.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerAnimationSyncPayload> CODEC =
            StreamCodec.composite(
                    StreamCodec.of(FriendlyByteBuf::writeUUID, FriendlyByteBuf::readUUID), PlayerAnimationSyncPayload::playerId,
                    StreamCodec.of(FriendlyByteBuf::writeInt, FriendlyByteBuf::readInt), PlayerAnimationSyncPayload::animationType,
                    StreamCodec.of(FriendlyByteBuf::writeInt, FriendlyByteBuf::readInt), PlayerAnimationSyncPayload::animationState,
                    StreamCodec.of(FriendlyByteBuf::writeLong, FriendlyByteBuf::readLong), PlayerAnimationSyncPayload::startTime,
                    StreamCodec.of(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat), PlayerAnimationSyncPayload::speed,
                    PlayerAnimationSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
