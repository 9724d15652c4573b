// Stand-in for Minecraft's Connection (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network;

public class Connection {
}
