// Stand-in for Minecraft's EquipmentSlotGroup (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND;

    public boolean test(EquipmentSlot slot) {
        return switch (this) {
            case MAINHAND -> slot == EquipmentSlot.MAINHAND;
        };
    }
}
