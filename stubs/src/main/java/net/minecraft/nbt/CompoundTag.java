// Stand-in for Minecraft's CompoundTag (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.nbt;

public class CompoundTag {
}
