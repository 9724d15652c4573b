// Stand-in for Minecraft's BlockEntity (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
