package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.client.handling.ClientTimeDilationHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.renderer.texture.SpriteContents$Ticker")
public class TextureAnimationMixin {

    @Unique
    private float yeetsheroes$frameAccumulator = 0f;

    /**
     * Slow the texture animation speed by the slowFactor. This is done by slowing the frame timing of resource pack or
     * vanilla block, item, etc. textures
     *
     * @param ci Info object passed by Mixin
     */
    @Inject(method = "tickAndUpload", at = @At("HEAD"), cancellable = true)
    public void slowTextureAnimations(int x, int y, CallbackInfo ci) {

        float factor = ClientTimeDilationHandler.getLocalSlowFactor();

        if (factor >= 1.0f) {
            yeetsheroes$frameAccumulator = 0f;
            return;
        }

        yeetsheroes$frameAccumulator += factor;

        if (yeetsheroes$frameAccumulator >= 1.0f) {
            yeetsheroes$frameAccumulator -= 1.0f;
        } else {
            ci.cancel();
        }
    }
}
