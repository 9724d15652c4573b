// Stand-in for Minecraft's DamageSource (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.damagesource;

public class DamageSource {
}
