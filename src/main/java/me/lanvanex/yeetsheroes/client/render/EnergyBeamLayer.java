/*
 * Draws a player's energy beams as nested, colour-graded rectangular tubes fixed to the head
 * model. render gets the player's beams from ClientEnergyBeamHandler and moves into head space.
 * For each beam it cuts the current length into SEGMENTS slices. Each slice samples the beam's
 * keyframe array at its position through sampleAtPosition. renderSegment then draws one box per
 * colour layer through renderBox and addV, each inner layer shrunk by its ratio. End caps are
 * drawn only on the first and last slice, so the slices join into one continuous solid.
 */
package me.lanvanex.yeetsheroes.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Arrays;
import java.util.Collection;

import me.lanvanex.yeetsheroes.client.handling.ClientEnergyBeamHandler;
import me.lanvanex.yeetsheroes.entity.client.custom.PhaseKeyframe;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class EnergyBeamLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Drawn with entityTranslucent, but every vertex uses UV (0,0), so only the texel at the
     * origin is sampled and the visible colour comes from the per-vertex ARGB.
     */
    private static final ResourceLocation BEAM_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/entity/custom_renderer.png");

    /** Number of subdivisions along the beam's Z-axis for gradient interpolation. */
    private static final int SEGMENTS = 24;

    public EnergyBeamLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {

        // Both early returns happen before any pushPose, so the pose stack needs no cleanup on
        // these paths.
        if (!ClientEnergyBeamHandler.hasBeam(player)) return;

        Collection<ClientEnergyBeamHandler.BeamState> beams = ClientEnergyBeamHandler.getBeams(player);
        if (beams.isEmpty()) return;

        // Matched by the popPose at the end, so the head transform and offset never leak into
        // later layers.
        poseStack.pushPose();

        /* Transform into head-local coordinates. */
        getParentModel().head.translateAndRotate(poseStack);
        // A fixed shift applied after the head's own transform, so every beam offset below is
        // measured from this point in head-local units.
        poseStack.translate(0.0, -0.25, -0.25);

        /* Render every active beam. */
        for (ClientEnergyBeamHandler.BeamState beam : beams) {
            // Null beams and beams with zero or negative length are skipped before the inner push,
            // which keeps pushes and pops balanced.
            if (beam == null || beam.currentLength() <= 0f) continue;

            // A push per beam, so one beam's offset and rotation are undone before the next beam
            // starts from the shared head origin.
            poseStack.pushPose();
            Vec3 off = beam.offset();
            poseStack.translate(off.x, off.y, off.z);
            // A half turn about Y flips the local Z axis, so slices built along +Z extend the
            // opposite way from the head.
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0f));

            /* Sub-divide into SEGMENTS slices for smooth gradient interpolation. */
            float totalLength = beam.currentLength();
            // Example: a current length of 12 gives a segLen of 0.5, so slice 5 spans z 2.5 to
            // 3.0.
            float segLen = totalLength / SEGMENTS;

            VertexConsumer vc = bufferSource.getBuffer(RenderType.entityTranslucent(BEAM_TEXTURE));

            for (int i = 0; i < SEGMENTS; i++) {
                float z1 = i * segLen;
                float z2 = (i + 1) * segLen;
                /* Sample gradient at the midpoint of this slice. */
                float midNorm = Mth.clamp(
                        (z1 + segLen * 0.5f) / beam.maxLength(), 0f, 1f);

                // midNorm divides by maxLength, not currentLength, so the gradient stays fixed in
                // space while the beam grows. Example: current 12, max 24, last slice midpoint
                // 11.75 gives about 0.49, so only the first half of the gradient is visible.
                PhaseKeyframe sample = sampleAtPosition(beam.keyframes(), midNorm);
                // Only slice 0 draws the start cap and only the last slice draws the end cap, so
                // there are no inner faces between slices.
                renderSegment(poseStack, vc, packedLight,
                        beam.width(), beam.height(),
                        z1, z2,
                        sample.colors(), sample.ratios(),
                        i == 0, i == SEGMENTS - 1);
            }

            poseStack.popPose();
        }

        poseStack.popPose();
    }

    // ─── Gradient sampling ──────────────────────────────────────────────

    /**
     * Linearly interpolates a {@link PhaseKeyframe} at an arbitrary
     * normalised position {@code t ∈ [0, 1]} along the beam length.
     */
    private static PhaseKeyframe sampleAtPosition(PhaseKeyframe[] keyframes, float t) {
        // With null or empty keyframes, a new default keyframe is built instead of failing.
        if (keyframes == null || keyframes.length == 0)
            return new PhaseKeyframe(0, 1f, 1f, 1f, -1);
        // A single keyframe is returned as is, which also avoids the clamp range becoming 0 to -1
        // below.
        if (keyframes.length == 1) return keyframes[0];

        // Example: 5 keyframes and t = 0.6 give scaled 2.4, lo 2, frac 0.4. At t = 1, scaled is 4
        // and lo is clamped to 3 with frac 1, which yields the last keyframe exactly.
        float scaled = t * (keyframes.length - 1);
        int lo = Mth.clamp((int) scaled, 0, keyframes.length - 2);
        float frac = scaled - lo;

        PhaseKeyframe a = keyframes[lo], b = keyframes[lo + 1];
        // If the two keyframes have different layer counts, the extra layers of the longer one are
        // dropped.
        int layerCount = Math.min(a.colors().length, b.colors().length);

        int[] colors = new int[layerCount];
        // There is one ratio per boundary between adjacent layers. Entries that neither keyframe
        // supplies stay 0.
        float[] ratios = new float[Math.max(0, layerCount - 1)];

        for (int i = 0; i < layerCount; i++)
            colors[i] = lerpColor(a.colors()[i], b.colors()[i], frac);

        int ratioLen = Math.min(a.ratios().length, b.ratios().length);
        for (int i = 0; i < Math.min(ratioLen, ratios.length); i++)
            ratios[i] = Mth.lerp(frac, a.ratios()[i], b.ratios()[i]);

        return new PhaseKeyframe(
                0,
                Mth.lerp(frac, a.sizeX(), b.sizeX()),
                Mth.lerp(frac, a.sizeY(), b.sizeY()),
                Mth.lerp(frac, a.sizeZ(), b.sizeZ()),
                colors, ratios);
    }

    /** Per-channel ARGB lerp. */
    private static int lerpColor(int a, int b, float t) {
        // Each channel is isolated by shift and mask, and the int cast truncates. Example: alpha
        // 0xFF to 0x00 at t = 0.5 gives 127.5, which becomes 127.
        int aa = (int) Mth.lerp(t, (a >> 24) & 0xFF, (b >> 24) & 0xFF);
        int ar = (int) Mth.lerp(t, (a >> 16) & 0xFF, (b >> 16) & 0xFF);
        int ag = (int) Mth.lerp(t, (a >> 8) & 0xFF, (b >> 8) & 0xFF);
        int ab = (int) Mth.lerp(t,  a & 0xFF, b & 0xFF);
        // An alpha of 128 or more makes the packed int negative, but the bit pattern is still
        // valid ARGB.
        return (aa << 24) | (ar << 16) | (ag << 8) | ab;
    }

    // ─── Per-segment geometry ───────────────────────────────────────────

    /**
     * Renders one sub-segment of the beam between {@code z1} and {@code z2}
     * using the supplied layer colours / ratios.
     */
    private static void renderSegment(PoseStack poseStack, VertexConsumer consumer, int light,
                                      float w, float h, float z1, float z2,
                                      int[] colors, float[] ratios,
                                      boolean drawStart, boolean drawEnd) {
        // An empty colour array ends the recursion.
        if (colors == null || colors.length == 0) return;

        // An inner layer exists only when there is a second colour and a ratio to size it.
        boolean hasInner = colors.length > 1 && ratios != null && ratios.length > 0;
        float innerRatio = hasInner ? ratios[0] : 0.0f;

        // Outer shell
        renderBox(poseStack, consumer, light, w, h, z1, z2,
                colors[0], hasInner, innerRatio, drawStart, drawEnd);

        // Recurse for deeper nesting levels
        if (hasInner) {
            // Each level drops the first colour and ratio and scales by the ratio. Example:
            // colours A, B, C with ratios 0.6 and 0.5 at width 1 give A as a shell with a 0.6
            // hole, B at width 0.6 with a 0.3 hole, and C as a solid core 0.3 wide. Each hole
            // matches the next layer's outer face.
            renderSegment(poseStack, consumer, light,
                    w * innerRatio, h * innerRatio, z1, z2,
                    Arrays.copyOfRange(colors, 1, colors.length),
                    Arrays.copyOfRange(ratios, 1, ratios.length),
                    drawStart, drawEnd);
        }
    }

    /**
     * Full rectangular-prism with per-vertex colour.
     * Inner corners are inset proportionally to {@code innerRatio},
     * creating a holed-out tube when {@code hollow == true}.
     *
     * @param drawStart whether to draw the cap at {@code z1}
     * @param drawEnd   whether to draw the cap at {@code z2}
     */
    private static void renderBox(PoseStack poseStack, VertexConsumer consumer, int light,
                                  float width, float height,
                                  float z1, float z2,
                                  int color, boolean hollow, float innerRatio,
                                  boolean drawStart, boolean drawEnd) {
        float hw = width  / 2f,  hh = height / 2f;
        // For a solid box the inner corners collapse onto the centre line.
        float ihw = hollow ? hw * innerRatio : 0f;
        float ihh = hollow ? hh * innerRatio : 0f;

        PoseStack.Pose pose = poseStack.last();

        // The corners run counter-clockwise when viewed from +Z, and the side and cap windings
        // below depend on this order.
        float[][] outer = {{-hw,-hh},{hw,-hh},{hw,hh},{-hw,hh}};
        float[][] inner = {{-ihw,-ihh},{ihw,-ihh},{ihw,ihh},{-ihw,ihh}};

        for (int i = 0; i < 4; i++) {
            // Index 3 wraps to corner 0, which closes the fourth side.
            int next = (i + 1) % 4;
            float ox0=outer[i][0],   oy0=outer[i][1];
            float ox1=outer[next][0], oy1=outer[next][1];
            float ix0=inner[i][0],   iy0=inner[i][1];
            float ix1=inner[next][0], iy1=inner[next][1];

            /* Side normal (outward) */
            float enx = (ox0 + ox1) / 2f, eny = (oy0 + oy1) / 2f;
            float len = (float) Math.sqrt(enx * enx + eny * eny);
            // This guards against division by zero when the width and height are both zero.
            if (len > 0) { enx /= len; eny /= len; }

            /* Caps */
            if (drawStart) {
                // A hollow cap is built from four quads, one per side, spanning outer to inner
                // edge, which together form a rectangular ring.
                if (hollow) {
                    addV(pose,consumer,color,light, ox0,oy0,z1, 0,0,-1);
                    addV(pose,consumer,color,light, ix0,iy0,z1, 0,0,-1);
                    addV(pose,consumer,color,light, ix1,iy1,z1, 0,0,-1);
                    addV(pose,consumer,color,light, ox1,oy1,z1, 0,0,-1);
                } else {
                    // A solid cap fans from the centre. Repeating the last corner turns each quad
                    // into a triangle.
                    addV(pose,consumer,color,light, 0,0,z1, 0,0,-1);
                    addV(pose,consumer,color,light, ox0,oy0,z1, 0,0,-1);
                    addV(pose,consumer,color,light, ox1,oy1,z1, 0,0,-1);
                    addV(pose,consumer,color,light, ox1,oy1,z1, 0,0,-1);
                }
            }

            // The end cap lists its vertices in reverse order from the start cap, so it faces +Z
            // instead of -Z.
            if (drawEnd) {
                if (hollow) {
                    addV(pose,consumer,color,light, ox1,oy1,z2, 0,0,1);
                    addV(pose,consumer,color,light, ix1,iy1,z2, 0,0,1);
                    addV(pose,consumer,color,light, ix0,iy0,z2, 0,0,1);
                    addV(pose,consumer,color,light, ox0,oy0,z2, 0,0,1);
                } else {
                    addV(pose,consumer,color,light, 0,0,z2, 0,0,1);
                    addV(pose,consumer,color,light, ox1,oy1,z2, 0,0,1);
                    addV(pose,consumer,color,light, ox0,oy0,z2, 0,0,1);
                    addV(pose,consumer,color,light, ox0,oy0,z2, 0,0,1);
                }
            }

            /* Outer side */
            addV(pose,consumer,color,light, ox0,oy0,z1, enx,eny,0);
            addV(pose,consumer,color,light, ox0,oy0,z2, enx,eny,0);
            addV(pose,consumer,color,light, ox1,oy1,z2, enx,eny,0);
            addV(pose,consumer,color,light, ox1,oy1,z1, enx,eny,0);

            /* Inner (reversed winding) */
            if (hollow) {
                // The inner wall uses reversed winding and negated normals, so it faces into the
                // hole.
                addV(pose,consumer,color,light, ix1,iy1,z1, -enx,-eny,0);
                addV(pose,consumer,color,light, ix1,iy1,z2, -enx,-eny,0);
                addV(pose,consumer,color,light, ix0,iy0,z2, -enx,-eny,0);
                addV(pose,consumer,color,light, ix0,iy0,z1, -enx,-eny,0);
            }
        }
    }

    /** Utility: pushes one vertex with position, normal, colour, UV, overlay. */
    private static void addV(PoseStack.Pose pose, VertexConsumer consumer, int color, int light,
                             float x, float y, float z, float nx, float ny, float nz) {
        // Position and normal are transformed by the current pose here, so callers pass head-local
        // beam coordinates.
        Vector3f pos = pose.pose().transformPosition(x, y, z, new Vector3f());
        Vector3f norm = pose.transformNormal(nx, ny, nz, new Vector3f());
        consumer.addVertex(pos.x(), pos.y(), pos.z())
                .setNormal(norm.x(), norm.y(), norm.z())
                .setColor(color)
                .setLight(light)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setUv(0, 0);
    }
}
