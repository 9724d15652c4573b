// Stand-in for Minecraft's VarInt (Minecraft is not served here): only what this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class VarInt {
    public static ByteBuf write(ByteBuf buf, int value) {
        while ((value & -128) != 0) {
            buf.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        buf.writeByte(value);
        return buf;
    }

    public static int read(ByteBuf buf) {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }
}
