// Stand-in for Forge's NetworkDirection (Forge is not served here): only what this mod calls.
package net.minecraftforge.network;

// The way a message travels; a message registered with one is dropped when it arrives on the other side.
public enum NetworkDirection {
    /**
     * Only PLAY_TO_CLIENT here; Forge's NetworkDirection also has PLAY_TO_SERVER.
     */
    PLAY_TO_CLIENT
}
