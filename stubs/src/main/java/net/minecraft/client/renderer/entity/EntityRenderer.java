// Stand-in for Minecraft's EntityRenderer (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer.entity;

public class EntityRenderer<T> {
}
