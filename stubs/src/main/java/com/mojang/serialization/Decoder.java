// Stand-in for DataFixerUpper's Decoder (DataFixerUpper is not served here): only what this mod calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

public interface Decoder<A> {
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
}
