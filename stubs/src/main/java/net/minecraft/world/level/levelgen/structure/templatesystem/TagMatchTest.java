// Stand-in for Minecraft's TagMatchTest (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class TagMatchTest {
}
