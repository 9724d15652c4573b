// Stand-in for DataFixerUpper's DynamicOps (DataFixerUpper is not served here): only what this mod calls.
package com.mojang.serialization;

import java.util.stream.Stream;

// The few primitives the stand-in codecs need; JsonOps and NbtOps implement it.
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createByte(byte value) {
        return createNumeric(value);
    }

    T createBoolean(boolean value);

    T createString(String value);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    T createList(Stream<T> values);

    DataResult<Stream<T>> getStream(T input);

    T emptyMap();

    // Value of a map field (error if input is not a map or has no such field).
    DataResult<T> get(T input, String key);

    // A map with key set to value (input may be empty(); implementations may change it in place).
    T set(T input, String key, T value);

    // The map's entries as (string key, value) pairs.
    DataResult<Stream<com.mojang.datafixers.util.Pair<String, T>>> getMapEntries(T input);
}
