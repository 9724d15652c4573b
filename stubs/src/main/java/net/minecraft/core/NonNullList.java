// Stand-in for Minecraft's NonNullList (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core;

public class NonNullList<T> {
}
