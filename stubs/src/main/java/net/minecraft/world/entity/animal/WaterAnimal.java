// Stand-in for Minecraft's WaterAnimal (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.animal;

public class WaterAnimal {
}
