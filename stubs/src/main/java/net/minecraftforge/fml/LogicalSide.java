// Stand-in for Forge's LogicalSide (Forge is not served here): only what this mod calls.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
