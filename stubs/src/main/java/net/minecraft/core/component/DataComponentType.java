// Stand-in for Minecraft's DataComponentType (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
