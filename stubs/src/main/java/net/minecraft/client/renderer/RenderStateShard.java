// Stand-in for Minecraft's RenderStateShard (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

import net.minecraft.resources.ResourceLocation;

// A named piece of render state (kept, never applied: drawing is inert).
public abstract class RenderStateShard {
    protected final String name;

    /**
     * These shards carry empty setup and clear actions, while the game's ones change the render
     * state, for example turning blending on for translucency.
     */
    protected static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency", () -> { }, () -> { });
    protected static final ShaderStateShard RENDERTYPE_LINES_SHADER = new ShaderStateShard("rendertype_lines");
    protected static final EmptyTextureStateShard NO_TEXTURE = new EmptyTextureStateShard("texture[none]");
    protected static final DepthTestStateShard NO_DEPTH_TEST = new DepthTestStateShard("always", 519);
    protected static final CullStateShard NO_CULL = new CullStateShard(false);
    protected static final LightmapStateShard NO_LIGHTMAP = new LightmapStateShard(false);
    protected static final LayeringStateShard VIEW_OFFSET_Z_LAYERING = new LayeringStateShard("view_offset_z_layering", () -> { }, () -> { });
    protected static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);

    /**
     * setupState and clearState are dropped, so only the name remains; the game keeps them and
     * runs them when a render type is set up and cleared.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String shaderName) {
            super("shader[" + shaderName + "]", () -> { }, () -> { });
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        protected EmptyTextureStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        /**
         * Only the texture reaches the name; blur and mipmap are ignored, while the game uses them
         * when binding the texture.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + "]");
        }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String functionName, int depthFunction) {
            super("depth_test[" + functionName + "]", () -> { }, () -> { });
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean useCull) {
            super("cull[" + useCull + "]", () -> { }, () -> { });
        }
    }

    public static class LightmapStateShard extends RenderStateShard {
        public LightmapStateShard(boolean useLightmap) {
            super("lightmap[" + useLightmap + "]", () -> { }, () -> { });
        }
    }

    public static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask[" + writeColor + "," + writeDepth + "]", () -> { }, () -> { });
        }
    }

    public static class LineStateShard extends RenderStateShard {
        /**
         * The width is used only in the name; the game's shard sets the line width.
         */
        public LineStateShard(OptionalDouble width) {
            super("line_width[" + width + "]", () -> { }, () -> { });
        }
    }
}
