// Stand-in for Minecraft's MultiBufferSource (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

// Hands out a vertex consumer per render type. The stand-in's consumers discard vertices; BufferSource counts batches.
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Integer> requests = new LinkedHashMap<>();
        private final Map<RenderType, Integer> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            requests.merge(renderType, 1, Integer::sum);
            return VertexConsumer.NOOP;
        }

        public void endBatch() {
            requests.forEach((type, n) -> drawn.merge(type, n, Integer::sum));
            requests.clear();
        }

        /** Stand-in helper: render types drawn by endBatch() so far, with how often each was asked for. */
        public Map<RenderType, Integer> getDrawnTypes() {
            return Map.copyOf(drawn);
        }
    }
}
