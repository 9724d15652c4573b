// Stand-in for DataFixerUpper's Encoder (DataFixerUpper is not served here): only what this mod calls.
package com.mojang.serialization;

public interface Encoder<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
}
