// Stand-in for Forge's Dist (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.api.distmarker;

public enum Dist {
    ;
}
