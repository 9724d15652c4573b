// Stand-in for Minecraft's ChatFormatting (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft;

public enum ChatFormatting {
    ;
}
