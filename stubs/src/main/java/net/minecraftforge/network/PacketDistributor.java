// Stand-in for Forge's PacketDistributor (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.network;

public class PacketDistributor {
}
