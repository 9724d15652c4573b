// Stand-in for Minecraft's ResourceLocation (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.resources;

public class ResourceLocation {
}
