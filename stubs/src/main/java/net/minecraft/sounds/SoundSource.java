// Stand-in for Minecraft's SoundSource (Minecraft is not served here): only what this mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS("block"),
    NEUTRAL("neutral"), PLAYERS("player");

    SoundSource(String name) {
    }
}
