// Stand-in for Minecraft's HoverEvent (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.chat;

public class HoverEvent {
    public static class Action {
    }
}
