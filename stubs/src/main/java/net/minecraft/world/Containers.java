// Stand-in for Minecraft's Containers (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world;

public class Containers {
}
