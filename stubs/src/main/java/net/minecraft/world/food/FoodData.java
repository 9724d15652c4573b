// Stand-in for Minecraft's FoodData (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.food;

public class FoodData {
}
