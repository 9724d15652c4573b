// Stand-in for Minecraft's MobEffect (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.effect;

public class MobEffect {
}
