// Stand-in for Forge's NonNullConsumer (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
