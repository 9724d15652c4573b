/*
 * Draws a player's energy beam as nested, colored rectangular tubes fixed to the head. render gets
 * the player's beam state from ClientEnergyBeamHandler, anchors the pose to the head bone and cuts
 * the current length into equal segments. For each segment, sampleAtPosition blends the two
 * keyframes nearest its position along the maximum length. renderSegment then peels off one color
 * layer per recursion, each layer being a box whose hole matches the next layer's outline.
 * renderBox emits the quads through addV, which transforms each position and normal by the current
 * pose.
 */
package me.lanvanex.yeetsheroes.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Arrays;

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

import org.joml.Vector3f;

public class EnergyBeamLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Every vertex uses UV (0,0), so the beam's look comes from the vertex colors tinted by the
     * texture at that corner.
     */
    private static final ResourceLocation BEAM_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/entity/custom_renderer.png");

    /**
     * Each slice gets its own sampled color, so more slices give a smoother gradient along the
     * beam but emit more vertices.
     */
    private static final int SEGMENTS = 24;

    public EnergyBeamLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!ClientEnergyBeamHandler.hasBeam(player)) return;

        ClientEnergyBeamHandler.BeamState beam = ClientEnergyBeamHandler.getBeam(player);
        // A zero or negative length returns here, so segLen below is always positive.
        if (beam == null || beam.currentLength() <= 0f) return;

        // Paired with popPose at the end so the head transform and the flip don't leak into later
        // layers.
        poseStack.pushPose();

        // follow the moving head bone
        this.getParentModel().head.translateAndRotate(poseStack);
        poseStack.translate(0.0, -0.25, -0.25);
        // Segments grow along positive local Z; the 180 degree turn about Y makes them run along
        // the head's negative Z.
        poseStack.mulPose(Axis.YP.rotationDegrees(180));

        float segLen = beam.currentLength() / SEGMENTS;
        VertexConsumer vc = bufferSource.getBuffer(RenderType.entityTranslucent(BEAM_TEXTURE));

        for (int i = 0; i < SEGMENTS; i++) {
            float zNear = i * segLen;
            float zFar  = (i + 1) * segLen;
            // sample at the segment midpoint
            float t = Mth.clamp((zNear + segLen * 0.5f) / beam.maxLength(), 0.0f, 1.0f);
            PhaseKeyframe sample = sampleAtPosition(beam.keyframes(), t);
            // caps only on the first and last segment
            renderSegment(poseStack, vc, packedLight, beam.width(), beam.height(),
                    zNear, zFar, sample.colors(), sample.ratios(), i == 0, i == SEGMENTS - 1);
        }

        poseStack.popPose();
    }

    /**
     * Maps t in [0,1] onto keyframe index space: with 3 keyframes, t=0.75 gives scaled 1.5, lo 1,
     * frac 0.5, halfway between kf[1] and kf[2]; t=1 gives scaled 2, lo clamped to 1, frac 1,
     * exactly kf[2].
     */
    private static PhaseKeyframe sampleAtPosition(PhaseKeyframe[] kf, float t) {
        PhaseKeyframe sample;
        if (kf == null || kf.length == 0) {
            // A null or empty array falls back to a single keyframe colored 0xFFFFFFFF, opaque
            // white in ARGB.
            sample = new PhaseKeyframe(0f, 1f, 1f, 1f, 0xFFFFFFFF);
        } else if (kf.length == 1) {
            // The stored keyframe itself is returned, not a blended copy.
            sample = kf[0];
        } else {
            float scaled = t * (kf.length - 1);
            int lo = Mth.clamp((int) scaled, 0, kf.length - 2);
            float frac = scaled - lo;
            PhaseKeyframe lKeyframe = kf[lo];
            PhaseKeyframe rKeyframe = kf[lo + 1];

            // Layer count is cut to the shorter color array, and there is one ratio fewer than
            // layers because each ratio shrinks one layer into the next.
            int layers = Math.min(lKeyframe.colors().length, rKeyframe.colors().length);
            int[] colors = new int[layers];
            float[] ratios = new float[Math.max(0, layers - 1)];

            for (int i = 0; i < layers; i++)
                colors[i] = lerpColor(lKeyframe.colors()[i], rKeyframe.colors()[i], frac);
            int ratioLen = Math.min(lKeyframe.ratios().length, rKeyframe.ratios().length);
            // Ratio slots that either keyframe lacks keep their default of 0.
            for (int i = 0; i < Math.min(ratioLen, ratios.length); i++)
                ratios[i] = Mth.lerp(frac, lKeyframe.ratios()[i], rKeyframe.ratios()[i]);

            sample = new PhaseKeyframe(0f,
                    Mth.lerp(frac, lKeyframe.sizeX(), rKeyframe.sizeX()),
                    Mth.lerp(frac, lKeyframe.sizeY(), rKeyframe.sizeY()),
                    Mth.lerp(frac, lKeyframe.sizeZ(), rKeyframe.sizeZ()),
                    colors, ratios);
        }
        return sample;
    }

    /**
     * Blends each ARGB channel separately and truncates toward zero: 0xFF000000 to 0xFFFFFFFF at
     * t=0.5 gives 127.5 per color channel, so 0xFF7F7F7F. Alpha above 127 makes the packed int
     * negative, which is still valid ARGB.
     */
    private static int lerpColor(int from, int to, float t) {
        int a = (int) Mth.lerp(t, (from >> 24) & 0xFF, (to >> 24) & 0xFF);
        int r = (int) Mth.lerp(t, (from >> 16) & 0xFF, (to >> 16) & 0xFF);
        int g = (int) Mth.lerp(t, (from >> 8) & 0xFF, (to >> 8) & 0xFF);
        int b = (int) Mth.lerp(t, from & 0xFF, to & 0xFF);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static void renderSegment(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                      float _width, float _height, float zNear, float zFar,
                                      int[] colors, float[] ratios,
                                      boolean keepOriginCap, boolean keepTipCap) {
        // recurses through the color layers to make the rings
        if (colors == null || colors.length == 0) return;
        // A layer is hollow only when another color and a ratio exist to fill its hole.
        boolean hollow = colors.length > 1 && ratios != null && ratios.length > 0;
        renderBox(poseStack, vc, packedLight, _width, _height,
                zNear, zFar, colors[0], hollow, hollow ? ratios[0] : 0.0f, keepOriginCap, keepTipCap);
        if (hollow) {
            // The next layer is scaled by ratios[0] so its outer edge lies on this box's hole:
            // width 1 with ratios [0.5, 0.5] gives boxes 1, 0.5 and 0.25 wide.
            renderSegment(poseStack, vc, packedLight,
                    _width * ratios[0], _height * ratios[0], zNear, zFar,
                    Arrays.copyOfRange(colors, 1, colors.length),
                    Arrays.copyOfRange(ratios, 1, ratios.length),
                    keepOriginCap, keepTipCap);
        }
    }

    private static void renderBox(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                  float width, float height, float zNear, float zFar,
                                  int color, boolean hollow, float ratio,
                                  boolean keepOriginCap, boolean keepTipCap) {
        float hw = width / 2f;
        float hh = height / 2f;
        // Inner corners collapse to the center when solid; they are then read but never emitted.
        float ihw = hollow ? hw * ratio : 0f;
        float ihh = hollow ? hh * ratio : 0f;

        PoseStack.Pose pose = poseStack.last();

        // order: top-left, top-right, bottom-right, bottom-left
        float[][] outer = {{-hw, -hh}, { hw, -hh}, { hw,  hh}, {-hw,  hh}};
        float[][] inner = {{-ihw, -ihh}, {ihw, -ihh}, {ihw,  ihh}, {-ihw,  ihh}};

        // Each of the four edges emits one outer-wall quad, plus an inner-wall quad and cap pieces
        // when those apply.
        for (int i = 0; i < 4; i++) {
            int next = (i + 1) % 4;
            float ox0 = outer[i][0], oy0 = outer[i][1];
            float ox1 = outer[next][0], oy1 = outer[next][1];
            float ix0 = inner[i][0], iy0 = inner[i][1];
            float ix1 = inner[next][0], iy1 = inner[next][1];

            // outward normal of this edge
            float eEdgeX = (ox0 + ox1) / 2f;
            float eEdgeY = (oy0 + oy1) / 2f;
            float elen = (float) Math.sqrt(eEdgeX * eEdgeX + eEdgeY * eEdgeY);
            // Skips the division when the box has zero size, leaving a zero normal.
            if (elen > 0f) { eEdgeX /= elen; eEdgeY /= elen; }

            if (keepOriginCap) {
                if (hollow) {
                    // A hollow cap is a ring quad between the outer and inner edge, facing -Z at
                    // the near end.
                    addV(pose, vc, color, packedLight, ox0, oy0, zNear, 0f, 0f, -1f);
                    addV(pose, vc, color, packedLight, ix0, iy0, zNear, 0f, 0f, -1f);
                    addV(pose, vc, color, packedLight, ix1, iy1, zNear, 0f, 0f, -1f);
                    addV(pose, vc, color, packedLight, ox1, oy1, zNear, 0f, 0f, -1f);
                } else {
                    // A solid cap is a triangle from the center to this edge, padded to four
                    // vertices by repeating the last corner; the four triangles fill the
                    // rectangle.
                    addV(pose, vc, color, packedLight, 0f, 0f, zNear, 0f, 0f, -1f);
                    addV(pose, vc, color, packedLight, ox0, oy0, zNear, 0f, 0f, -1f);
                    addV(pose, vc, color, packedLight, ox1, oy1, zNear, 0f, 0f, -1f);
                    addV(pose, vc, color, packedLight, ox1, oy1, zNear, 0f, 0f, -1f);
                }
            }

            if (keepTipCap) {
                if (hollow) {
                    // The tip cap lists corners in reverse order so its winding faces +Z.
                    addV(pose, vc, color, packedLight, ox1, oy1, zFar, 0f, 0f, 1f);
                    addV(pose, vc, color, packedLight, ix1, iy1, zFar, 0f, 0f, 1f);
                    addV(pose, vc, color, packedLight, ix0, iy0, zFar, 0f, 0f, 1f);
                    addV(pose, vc, color, packedLight, ox0, oy0, zFar, 0f, 0f, 1f);
                } else {
                    addV(pose, vc, color, packedLight, 0f, 0f, zFar, 0f, 0f, 1f);
                    addV(pose, vc, color, packedLight, ox1, oy1, zFar, 0f, 0f, 1f);
                    addV(pose, vc, color, packedLight, ox0, oy0, zFar, 0f, 0f, 1f);
                    addV(pose, vc, color, packedLight, ox0, oy0, zFar, 0f, 0f, 1f);
                }
            }

            // outer face
            addV(pose, vc, color, packedLight, ox0, oy0, zNear,  eEdgeX,  eEdgeY, 0f);
            addV(pose, vc, color, packedLight, ox0, oy0, zFar,   eEdgeX,  eEdgeY, 0f);
            addV(pose, vc, color, packedLight, ox1, oy1, zFar,   eEdgeX,  eEdgeY, 0f);
            addV(pose, vc, color, packedLight, ox1, oy1, zNear,  eEdgeX,  eEdgeY, 0f);

            // inner face (only visible on a hollow tube)
            if (hollow) {
                // The inner wall reverses the vertex order and negates the normal so it faces into
                // the hole.
                addV(pose, vc, color, packedLight, ix1, iy1, zNear, -eEdgeX, -eEdgeY, 0f);
                addV(pose, vc, color, packedLight, ix1, iy1, zFar,  -eEdgeX, -eEdgeY, 0f);
                addV(pose, vc, color, packedLight, ix0, iy0, zFar,  -eEdgeX, -eEdgeY, 0f);
                addV(pose, vc, color, packedLight, ix0, iy0, zNear, -eEdgeX, -eEdgeY, 0f);
            }
        }
    }

    private static void addV(PoseStack.Pose pose, VertexConsumer vc, int color, int packedLight,
                             float x, float y, float z, float nx, float ny, float nz) {
        // Positions go through the pose matrix and normals through its normal transform, each into
        // a fresh Vector3f.
        Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f());
        Vector3f n = pose.transformNormal(nx, ny, nz, new Vector3f());
        vc.addVertex(p.x(), p.y(), p.z()).setNormal(n.x(), n.y(), n.z()).setColor(color)
                .setLight(packedLight).setOverlay(OverlayTexture.NO_OVERLAY).setUv(0f, 0f);
    }
}
