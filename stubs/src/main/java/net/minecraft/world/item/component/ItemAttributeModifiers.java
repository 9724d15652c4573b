// Stand-in for Minecraft's ItemAttributeModifiers (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item.component;

public class ItemAttributeModifiers {
    public static class Builder {
    }
}
