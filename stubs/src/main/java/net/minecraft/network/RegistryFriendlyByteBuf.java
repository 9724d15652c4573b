// Stand-in for Minecraft's RegistryFriendlyByteBuf (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
