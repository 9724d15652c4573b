// Stand-in for Minecraft's Attributes (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
