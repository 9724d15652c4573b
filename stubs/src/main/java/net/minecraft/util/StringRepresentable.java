// Stand-in for Minecraft's StringRepresentable (Minecraft is not served here): only what this mod calls.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.datafixers.util.Pair;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    // Enum values by their serialized names.
    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        public EnumCodec(E[] values) {
            this.values = values;
        }

        public E byName(String name) {
            for (E e : values) if (e.getSerializedName().equals(name)) return e;
            return null;
        }

        @Override
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(s -> {
                E e = byName(s);
                return e != null ? DataResult.success(Pair.of(e, ops.empty())) : DataResult.error(() -> "Unknown element name: " + s);
            });
        }

        @Override
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
            // The prefix is ignored here; Minecraft's enum codec merges its result into the prefix
            // and, for compressed ops, writes the ordinal instead of the name.
            return DataResult.success(ops.createString(input.getSerializedName()));
        }
    }
}
