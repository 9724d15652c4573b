// Stand-in for Minecraft's NoteBlockInstrument (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    ;
}
