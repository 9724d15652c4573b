// Stand-in for Minecraft's PackOutput (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.data;

public class PackOutput {
}
