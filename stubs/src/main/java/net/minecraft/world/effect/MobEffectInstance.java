// Stand-in for Minecraft's MobEffectInstance (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
