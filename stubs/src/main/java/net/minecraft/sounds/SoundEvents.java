// Stand-in for Minecraft's SoundEvents (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.sounds;

public class SoundEvents {
}
