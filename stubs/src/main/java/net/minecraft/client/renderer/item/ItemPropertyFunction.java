// Stand-in for Minecraft's ItemPropertyFunction (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer.item;

public interface ItemPropertyFunction {
}
