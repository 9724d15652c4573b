// Stand-in for Minecraft's Player (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.player;

public class Player {
}
