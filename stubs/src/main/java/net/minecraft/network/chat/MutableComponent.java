// Stand-in for Minecraft's MutableComponent (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.chat;

public class MutableComponent {
}
