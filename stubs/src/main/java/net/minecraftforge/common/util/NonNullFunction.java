// Stand-in for Forge's NonNullFunction (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}
