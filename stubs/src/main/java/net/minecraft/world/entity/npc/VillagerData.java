// Stand-in for Minecraft's VillagerData (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.npc;

public class VillagerData {
}
