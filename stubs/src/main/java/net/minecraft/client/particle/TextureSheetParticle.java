// Stand-in for Minecraft's TextureSheetParticle (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

// A quad particle showing a sprite from a sprite set (picked at random or by age).
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    protected void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void pickSprite(SpriteSet sprites) {
        setSprite(sprites.get(random));
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) {
            setSprite(sprites.get(age, lifetime));
        }
    }

    @Override
    protected float getU0() {
        return sprite == null ? 0.0F : sprite.getU0();
    }

    @Override
    protected float getU1() {
        return sprite == null ? 1.0F : sprite.getU1();
    }

    @Override
    protected float getV0() {
        return sprite == null ? 0.0F : sprite.getV0();
    }

    @Override
    protected float getV1() {
        return sprite == null ? 1.0F : sprite.getV1();
    }
}
