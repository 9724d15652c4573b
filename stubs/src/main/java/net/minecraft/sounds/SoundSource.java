// Stand-in for Minecraft's SoundSource (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.sounds;

public enum SoundSource {
    ;
}
