// Stand-in for Minecraft's Creeper (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.monster;

public class Creeper {
}
