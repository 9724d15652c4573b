// Stand-in for Minecraft's CustomPacketPayload (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
    public static class Type<T> {
    }
}
