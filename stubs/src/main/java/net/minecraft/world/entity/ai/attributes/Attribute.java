// Stand-in for Minecraft's Attribute (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
