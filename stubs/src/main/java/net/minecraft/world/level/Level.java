// Stand-in for Minecraft's Level (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level;

public class Level {
    public enum ExplosionInteraction {
        ;
    }
}
