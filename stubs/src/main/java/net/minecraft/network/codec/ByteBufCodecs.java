// Stand-in for Minecraft's ByteBufCodecs (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
