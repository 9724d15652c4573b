// Stand-in for Minecraft's TagKey (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.tags;

public class TagKey<T> {
}
