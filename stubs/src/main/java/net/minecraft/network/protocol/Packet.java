// Stand-in for Minecraft's Packet (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
