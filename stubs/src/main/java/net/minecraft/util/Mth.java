// Stand-in for Minecraft's Mth (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.util;

public class Mth {
}
