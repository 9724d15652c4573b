// Stand-in for Minecraft's CommandSourceStack (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.commands;

public class CommandSourceStack {
}
