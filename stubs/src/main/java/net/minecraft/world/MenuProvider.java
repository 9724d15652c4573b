// Stand-in for Minecraft's MenuProvider (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world;

public interface MenuProvider {
}
