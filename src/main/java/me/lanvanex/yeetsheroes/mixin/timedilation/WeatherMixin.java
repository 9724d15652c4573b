package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.client.handling.ClientTimeDilationHandler;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public class WeatherMixin {

    @Unique
    private double yeetsheroes$weatherTicks = 0.0;

    /**
     * Advance the rain and snow's own tick count by the time dilation factor, so that weather moves at the slowed
     * rate instead of the renderer's full tick rate.
     *
     * @param ci Info object passed by Mixin
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void advanceWeatherTicks(CallbackInfo ci) {
        yeetsheroes$weatherTicks += ClientTimeDilationHandler.getLocalSlowFactor();
    }

    /**
     * Rain and snow read the slowed tick count instead of the renderer's.
     *
     * @param renderer The level renderer whose tick count is read
     * @return Whole ticks of the slowed count
     */
    @Redirect(method = "renderSnowAndRain", at = @At(value = "FIELD", target = "Lnet/minecraft/client/renderer/LevelRenderer;ticks:I"))
    private int slowWeatherTicks(LevelRenderer renderer) {
        return (int) yeetsheroes$weatherTicks;
    }

    /**
     * Slow the rate of rain and snow movement over the player's view by adding the slowed count's part-tick to the
     * partial tick multiplied by the time dilation factor. This is a client sided change, so doesn't affect the
     * server or other players.
     *
     * @param partialTick Number of ticks that include partial ticks
     * @return Time-dilation-affected number of ticks
     */
    @ModifyVariable(method = "renderSnowAndRain", at = @At("HEAD"), argsOnly = true)
    private float slowWeatherRenderer(float partialTick) {
        return (float) (yeetsheroes$weatherTicks % 1.0) + partialTick * ClientTimeDilationHandler.getLocalSlowFactor();
    }
}
