// Stand-in for Minecraft's SimpleMenuProvider (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world;

public class SimpleMenuProvider {
}
