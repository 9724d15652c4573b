// Stand-in for Minecraft's UniformInt (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.util.valueproviders;

public class UniformInt {
}
