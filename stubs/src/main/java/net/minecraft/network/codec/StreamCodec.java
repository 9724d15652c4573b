// Stand-in for Minecraft's StreamCodec (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.codec;

public interface StreamCodec<T, U> {
}
