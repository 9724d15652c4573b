// Stand-in for Minecraft's ShaderInstance (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer;

// A shader program, named only (nothing is compiled).
public class ShaderInstance {
    public ShaderInstance(String name) {
    }
}
