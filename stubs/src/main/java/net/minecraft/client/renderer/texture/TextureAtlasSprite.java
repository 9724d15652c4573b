// Stand-in for Minecraft's TextureAtlasSprite (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

// A sprite on an atlas: the whole unit square (u, v from 0 to 1); nothing is uploaded.
public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final SpriteContents contents;

    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) {
        this.atlasLocation = atlasLocation;
        this.contents = new SpriteContents(name);
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + contents.name() + " on " + atlasLocation + "}";
    }
}
