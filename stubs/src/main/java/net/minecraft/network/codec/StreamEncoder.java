// Stand-in for Minecraft's StreamEncoder (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
