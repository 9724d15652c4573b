// Stand-in for Minecraft's Cat (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.animal;

public class Cat {
}
