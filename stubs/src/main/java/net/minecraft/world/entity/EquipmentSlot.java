// Stand-in for Minecraft's EquipmentSlot (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    ;
}
