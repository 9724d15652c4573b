// Stand-in for Minecraft's Item (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item;

public class Item {
    public static class Properties {
    }
    public interface TooltipContext {
    }
}
