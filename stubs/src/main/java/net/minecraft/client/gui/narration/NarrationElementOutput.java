// Stand-in for Minecraft's NarrationElementOutput (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(NarratedElementType type, Component contents);

}
