// Stand-in for Minecraft's OverlayTexture (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer.texture;

// Packed overlay coordinates (u in the low 16 bits, v in the high 16).
public class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    public static int pack(int u, int v) {
        return u | v << 16;
    }

}
