// Stand-in for Minecraft's BlockEntityTicker (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.block.entity;

public interface BlockEntityTicker<T> {
}
