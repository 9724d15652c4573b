// Stand-in for Minecraft's RenderType (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

// A render type: name and state. One instance per (kind, texture), so they compare by identity.
public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> BY_KEY = new HashMap<>();

    /**
     * The state is discarded, so a render type here is just its name.
     */
    private RenderType(String name, CompositeState state) {
        super(name, () -> { }, () -> { });
    }

    /**
     * Format, mode, buffer size and both flags are ignored, while the game's render type keeps
     * them for building and uploading its buffer.
     */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, state);
    }

    private static RenderType textured(String kind, ResourceLocation texture) {
        // Only a texture shard is set, while the game's entity and armor render types also set
        // shader, lightmap and other states.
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

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return textured("armor_cutout_no_cull", texture);
    }

    // The state pieces a render type is built from, by slot.
    public static final class CompositeState {
        /**
         * The shards are not kept, so two composite states can never be told apart.
         */
        private CompositeState(Map<String, RenderStateShard> shards) {
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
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

            public CompositeStateBuilder setLayeringState(LayeringStateShard state) {
                return set("layering", state);
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard state) {
                return set("write_mask", state);
            }

            public CompositeStateBuilder setLineState(LineStateShard state) {
                return set("line", state);
            }

            /**
             * The outline flag is ignored here.
             */
            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(new HashMap<>(shards));
            }
        }
    }
}
