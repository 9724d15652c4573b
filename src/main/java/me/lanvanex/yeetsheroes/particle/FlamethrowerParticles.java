/*
 * Short-lived flame particle. It rises while slowing down, grows, fades out and is always fully
 * lit. The Provider builds each particle with the shared sprite set and the exact velocity it is
 * given. tick moves the sprite frame and opacity along with age, and getQuadSize scales the size
 * with the same age-to-lifetime ratio, so the look over time depends on the lifetime chosen in the
 * constructor.
 */
package me.lanvanex.yeetsheroes.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class FlamethrowerParticles extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected FlamethrowerParticles(ClientLevel level, double xCoord, double yCoord, double zCoord,
                                    SpriteSet spriteSet, double xd, double yd, double zd) {
        super(level, xCoord, yCoord, zCoord, xd, yd, zd);
        this.sprites = spriteSet;

        // Keep the given velocity exactly (the super constructor randomises it)
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;

        // Each tick the velocity is multiplied by 0.9, so the particle loses about a tenth of its
        // speed per tick.
        this.friction = 0.9F;
        // Negative gravity makes the particle drift upwards instead of falling.
        this.gravity = -0.02F;
        this.quadSize *= 1.5F;
        // nextInt(8) gives 0 to 7, so the lifetime is between 12 and 19 ticks.
        this.lifetime = 12 + this.random.nextInt(8);
        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.removed) {
            this.setSpriteFromAge(this.sprites);
            // The fade is linear. At age 6 of a 12-tick lifetime, alpha is 0.5.
            this.alpha = 1.0F - (float) this.age / (float) this.lifetime;
        }
    }

    @Override
    public float getQuadSize(float partialTick) {
        // Adding partialTick makes the growth smooth between ticks. At age 6 of 12 the size is 1.5
        // times quadSize, and it nears twice that at the end.
        float progress = ((float) this.age + partialTick) / (float) this.lifetime;
        return this.quadSize * (1.0F + progress);
    }

    @Override
    public int getLightColor(float partialTick) {
        // The flame ignores the world's light level, so it stays bright in the dark.
        return LightTexture.FULL_BRIGHT;
    }

    @Override
    public ParticleRenderType getRenderType() {
        // A translucent sheet is needed for the alpha fade from tick to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle createParticle(SimpleParticleType particleType, ClientLevel level,
                                       double x, double y, double z,
                                       double dx, double dy, double dz) {
            // The velocity arguments are passed through unchanged and become the particle's exact
            // starting velocity.
            return new FlamethrowerParticles(level, x, y, z, this.sprites, dx, dy, dz);
        }
    }
}
