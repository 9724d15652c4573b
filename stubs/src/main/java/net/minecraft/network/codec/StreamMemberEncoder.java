// Stand-in for Minecraft's StreamMemberEncoder (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
