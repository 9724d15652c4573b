// Stand-in for Minecraft's IntProvider (Minecraft is not served here): only what this mod calls.
package net.minecraft.util.valueproviders;

public abstract class IntProvider {
}
