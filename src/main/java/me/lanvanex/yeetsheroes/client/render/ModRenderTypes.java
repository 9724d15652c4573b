/*
 * Defines one render type for drawing clairvoyance outlines as 3-pixel lines with position and
 * colour. It skips depth testing, face culling and the lightmap, and blends translucently. It
 * writes colour only, leaving the depth buffer untouched.
 */
package me.lanvanex.yeetsheroes.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.OptionalDouble;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

public class ModRenderTypes extends RenderStateShard {
    public static final RenderType CLAIRVOYANCE_OUTLINE = RenderType.create("clairvoyance_outline",
            DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.LINES, 256, false, false,
            RenderType.CompositeState.builder()
                    .setLineState(new LineStateShard(OptionalDouble.of(3.0)))
                    .setLayeringState(VIEW_OFFSET_Z_LAYERING)
                    .setShaderState(RENDERTYPE_LINES_SHADER)
                    .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                    .setTextureState(NO_TEXTURE)
                    .setDepthTestState(NO_DEPTH_TEST)
                    .setCullState(NO_CULL)
                    .setLightmapState(NO_LIGHTMAP)
                    .setWriteMaskState(COLOR_WRITE)
                    .createCompositeState(false));
    /**
     * Private, so only this class can create instances; extending RenderStateShard gives the
     * static field access to its protected shard constants.
     */
    private ModRenderTypes(String name, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }
}
