// Stand-in for Minecraft's Commands (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.commands;

public class Commands {
}
