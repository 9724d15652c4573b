// Stand-in for Minecraft's Recipe (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
}
