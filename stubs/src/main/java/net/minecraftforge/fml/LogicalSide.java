// Stand-in for Forge's LogicalSide (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.fml;

public enum LogicalSide {
    ;
}
