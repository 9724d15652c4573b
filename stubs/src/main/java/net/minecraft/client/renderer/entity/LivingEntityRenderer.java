// Stand-in for Minecraft's LivingEntityRenderer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.entity;

public class LivingEntityRenderer {
}
