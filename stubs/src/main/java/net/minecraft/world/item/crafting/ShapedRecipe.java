// Stand-in for Minecraft's ShapedRecipe (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item.crafting;

public class ShapedRecipe {
}
