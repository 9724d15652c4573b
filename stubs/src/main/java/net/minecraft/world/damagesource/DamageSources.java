// Stand-in for Minecraft's DamageSources (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.damagesource;

public class DamageSources {
}
