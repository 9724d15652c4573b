// Stand-in for Minecraft's PrimedTnt (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.item;

public class PrimedTnt {
}
