// Stand-in for Minecraft's ByteBufCodecs (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.ByteBuf;
import java.util.Collection;
import java.util.function.IntFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> VarInt.write(buf, v), VarInt::read);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((buf, tag) -> new FriendlyByteBuf(buf).writeNbt(tag), buf -> new FriendlyByteBuf(buf).readNbt());

    // Values go over the wire as the codec's JSON text.
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        // Minecraft's own fromCodec encodes with NbtOps and writes an NBT tag, so these bytes
        // differ from the real codec's.
        return StreamCodec.of(
                (buf, value) -> Utf8String.write(buf, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow().toString(), Integer.MAX_VALUE),
                buf -> {
                    JsonElement json = JsonParser.parseString(Utf8String.read(buf, Integer.MAX_VALUE));
                    return codec.parse(JsonOps.INSTANCE, json).getOrThrow();
                });
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> element) {
        return StreamCodec.of((buf, values) -> {
            VarInt.write(buf, values.size());
            for (V v : values) element.encode(buf, v);
        }, buf -> {
            int n = VarInt.read(buf);
            C out = factory.apply(n);
            for (int i = 0; i < n; i++) out.add(element.decode(buf));
            return out;
        });
    }

}
