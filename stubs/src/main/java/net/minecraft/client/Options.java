// Stand-in for Minecraft's Options (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client;

public class Options {
}
