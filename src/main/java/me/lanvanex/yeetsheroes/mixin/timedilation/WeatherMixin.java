package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.client.handling.ClientTimeDilationHandler;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LevelRenderer.class)
public class WeatherMixin {

    /**
     * Slow the rate of rain and snow movement over the player's view by multiplying the partial tick by the time
     * dilation factor. This is a client sided change, so doesn't affect the server or other players.
     *
     * @param partialTick Number of ticks that include partial ticks
     * @return Time-dilation-affected number of ticks
     */
    @ModifyVariable(method = "renderSnowAndRain", at = @At("HEAD"), argsOnly = true)
    private float slowWeatherRenderer(float partialTick) {
        float factor = ClientTimeDilationHandler.getLocalSlowFactor();

        if (factor >= 1.0f) return partialTick;

        return partialTick * factor;
    }
}
