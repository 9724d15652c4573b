// Stand-in for Minecraft's SpriteContents (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

// What a sprite holds: its name and size (no pixels here).
public class SpriteContents {
    private final ResourceLocation name;
    private final int width;
    private final int height;

    public SpriteContents(ResourceLocation name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public ResourceLocation name() {
        return name;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    // Advances an animated sprite; nothing animates here.
    public class Ticker {
        int frame;
        int subFrame;

        public void tickAndUpload(int x, int y) {
            subFrame++;
        }
    }
}
