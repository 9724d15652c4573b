/*
 * Carries one ability input event as a custom payload under the "yeetsheroes:ability" type: which
 * group, which slot in it, what kind of input happened, and a timestamp. The codec writes the four
 * fields in record order and reads them back in that same order, so the writer and reader lambdas
 * must change together.
 */
package me.lanvanex.yeetsheroes.network.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record AbilityPayload(int groupId, int abilityIndex, ActionType actionType, long timestamp) implements CustomPacketPayload {
    public static final Type<AbilityPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "ability"));

    /**
     * writeEnum and readEnum send each constant by its ordinal, so both ends must share this exact
     * order; reordering or inserting a constant shifts the meaning of every later one.
     */
    public enum ActionType {
        ACTIVATE,       // Single press
        HOLD_START,     // Start holding
        HOLD_TICK,      // Continuous hold packet
        HOLD_END,        // Release
        SCROLL_UP,          // Scrolled up
        SCROLL_DOWN,         // Scrolled down
        GROUP_SCROLL_LEFT,      // Cycle to previous ability group
        GROUP_SCROLL_RIGHT,      // Cycle to next ability group
        TOGGLE_LOCK,
        POWER_UP,           // Pressed power up key
        POWER_DOWN          // Pressed power down key
    }

    /**
     * Fixed-size encoding: int, int, VarInt ordinal, long. With ACTIVATE (ordinal 0) the frame is
     * 4 + 4 + 1 + 8 = 17 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, AbilityPayload> CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeInt(pkt.groupId);
                buf.writeInt(pkt.abilityIndex);
                buf.writeEnum(pkt.actionType);
                buf.writeLong(pkt.timestamp);
            },
            buf -> new AbilityPayload(
                    buf.readInt(),
                    buf.readInt(),
                    buf.readEnum(ActionType.class),
                    buf.readLong()
            )
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
