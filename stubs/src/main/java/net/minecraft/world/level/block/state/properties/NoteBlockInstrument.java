// Stand-in for Minecraft's NoteBlockInstrument (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block.state.properties;

/**
 * Only two instruments here; Minecraft's enum has many more.
 */
public enum NoteBlockInstrument {
    HARP,
    HAT
}
