// Stand-in for Minecraft's ItemEntity (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.item;

public class ItemEntity {
}
