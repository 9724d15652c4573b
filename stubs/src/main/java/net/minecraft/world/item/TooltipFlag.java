// Stand-in for Minecraft's TooltipFlag (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    boolean isAdvanced();
}
