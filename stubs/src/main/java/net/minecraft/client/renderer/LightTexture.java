// Stand-in for Minecraft's LightTexture (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer;

// Packed light: block light in the low 16 bits, sky light in the high 16 (each level times 16).
public class LightTexture {
    public static final int FULL_BRIGHT = pack(15, 15);

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
