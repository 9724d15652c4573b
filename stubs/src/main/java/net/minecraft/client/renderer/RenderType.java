// Stand-in for Minecraft's RenderType (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

// A render type: name, vertex format, mode and state. One instance per (kind, texture), so they can be compared.
public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> BY_KEY = new HashMap<>();

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final CompositeState state;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        this(name, format, mode, bufferSize, null, setupState, clearState);
    }

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state,
                       Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.state = state;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, state, () -> { }, () -> { });
    }

    private static RenderType textured(String kind, ResourceLocation texture) {
        return BY_KEY.computeIfAbsent(kind + "[" + texture + "]", key -> create(key, DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 1536, true, false,
                CompositeState.builder().setTextureState(new TextureStateShard(texture, false, false)).createCompositeState(true)));
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return textured("entity_translucent", texture);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return textured("entity_cutout_no_cull", texture);
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return textured("entity_cutout", texture);
    }

    public static RenderType entitySolid(ResourceLocation texture) {
        return textured("entity_solid", texture);
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return textured("armor_cutout_no_cull", texture);
    }

    public static RenderType lines() {
        return BY_KEY.computeIfAbsent("lines", key -> create(key, DefaultVertexFormat.POSITION_COLOR_NORMAL,
                VertexFormat.Mode.LINES, 1536, false, false, CompositeState.builder().createCompositeState(false)));
    }

    public static RenderType solid() {
        return BY_KEY.computeIfAbsent("solid", key -> create(key, DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 1536, false, false, CompositeState.builder().createCompositeState(true)));
    }

    public static RenderType cutout() {
        return BY_KEY.computeIfAbsent("cutout", key -> create(key, DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 1536, false, false, CompositeState.builder().createCompositeState(true)));
    }

    public static RenderType translucent() {
        return BY_KEY.computeIfAbsent("translucent", key -> create(key, DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 1536, false, false, CompositeState.builder().createCompositeState(true)));
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public int bufferSize() {
        return bufferSize;
    }

    public CompositeState state() {
        return state;
    }

    // The state pieces a render type is built from (kept, not applied).
    public static final class CompositeState {
        private final Map<String, RenderStateShard> shards;
        private final boolean outline;

        private CompositeState(Map<String, RenderStateShard> shards, boolean outline) {
            this.shards = shards;
            this.outline = outline;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public Map<String, RenderStateShard> shards() {
            return shards;
        }

        public boolean outline() {
            return outline;
        }

        public static class CompositeStateBuilder {
            private final Map<String, RenderStateShard> shards = new HashMap<>();

            private CompositeStateBuilder set(String slot, RenderStateShard shard) {
                shards.put(slot, shard);
                return this;
            }

            public CompositeStateBuilder setTextureState(EmptyTextureStateShard state) {
                return set("texture", state);
            }

            public CompositeStateBuilder setShaderState(ShaderStateShard state) {
                return set("shader", state);
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard state) {
                return set("transparency", state);
            }

            public CompositeStateBuilder setDepthTestState(DepthTestStateShard state) {
                return set("depth_test", state);
            }

            public CompositeStateBuilder setCullState(CullStateShard state) {
                return set("cull", state);
            }

            public CompositeStateBuilder setLightmapState(LightmapStateShard state) {
                return set("lightmap", state);
            }

            public CompositeStateBuilder setOverlayState(OverlayStateShard state) {
                return set("overlay", state);
            }

            public CompositeStateBuilder setLayeringState(LayeringStateShard state) {
                return set("layering", state);
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard state) {
                return set("write_mask", state);
            }

            public CompositeStateBuilder setLineState(LineStateShard state) {
                return set("line", state);
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(new HashMap<>(shards), outline);
            }
        }
    }
}
