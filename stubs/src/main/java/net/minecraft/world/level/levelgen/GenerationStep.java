// Stand-in for Minecraft's GenerationStep (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration {
        ;
    }
}
