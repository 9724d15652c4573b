// Stand-in for Minecraft's HolderSet (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core;

public class HolderSet {
}
