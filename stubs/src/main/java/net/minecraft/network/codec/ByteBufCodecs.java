// Stand-in for Minecraft's ByteBufCodecs (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.IntFunction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buf, v) -> buf.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((buf, v) -> buf.writeShort(v), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> VarInt.write(buf, v), VarInt::read);
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((buf, v) -> VarLong.write(buf, v), VarLong::read);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> Utf8String.write(buf, s, 32767), buf -> Utf8String.read(buf, 32767));
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((buf, tag) -> new FriendlyByteBuf(buf).writeNbt(tag), buf -> new FriendlyByteBuf(buf).readNbt());

    // Values go over the wire as the codec's JSON text.
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of(
                (buf, value) -> Utf8String.write(buf, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow().toString(), Integer.MAX_VALUE),
                buf -> {
                    JsonElement json = JsonParser.parseString(Utf8String.read(buf, Integer.MAX_VALUE));
                    return codec.parse(JsonOps.INSTANCE, json).getOrThrow();
                });
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return fromCodec(codec).cast();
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

    static <B extends ByteBuf, V> StreamCodec<B, List<V>> list(StreamCodec<? super B, V> element) {
        return collection(ArrayList::new, element);
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> element) {
        return StreamCodec.of((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> element.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(element.decode(buf)) : Optional.empty());
    }

    // Registry entries go over the wire as their ids.
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> registryKey) {
        return StreamCodec.of((buf, value) -> {
            Registry<T> registry = BuiltInRegistries.getOrCreate(registryKey);
            ResourceLocation id = registry.getKey(value);
            if (id == null) throw new IllegalArgumentException("Unregistered value in " + registryKey.location() + ": " + value);
            buf.writeUtf(id.toString());
        }, buf -> {
            ResourceLocation id = ResourceLocation.parse(buf.readUtf());
            T value = BuiltInRegistries.getOrCreate(registryKey).get(id);
            if (value == null) throw new IllegalArgumentException("Unknown id in " + registryKey.location() + ": " + id);
            return value;
        });
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> registryKey) {
        StreamCodec<RegistryFriendlyByteBuf, T> values = registry(registryKey);
        return StreamCodec.of((buf, holder) -> values.encode(buf, holder.value()),
                buf -> BuiltInRegistries.getOrCreate(registryKey).wrapAsHolder(values.decode(buf)));
    }
}
