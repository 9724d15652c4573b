// Stand-in for Minecraft's CraftingRecipe (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe {
}
