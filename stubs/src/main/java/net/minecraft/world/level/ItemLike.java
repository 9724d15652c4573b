// Stand-in for Minecraft's ItemLike (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level;

public interface ItemLike {
    net.minecraft.world.item.Item asItem();
}
