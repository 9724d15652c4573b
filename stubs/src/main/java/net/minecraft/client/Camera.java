// Stand-in for Minecraft's Camera (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client;

public class Camera {
}
