package me.lanvanex.yeetsheroes.entity.client.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Arrays;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

public class PolygonEntityRenderer<T extends Entity & IPolygonRenderable> extends EntityRenderer<T> {
    private final ResourceLocation texture;

    public PolygonEntityRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context);
        this.texture = texture;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        poseStack.translate(0, entity.getBbHeight() / 2f, 0);
        poseStack.mulPose(Axis.YP.rotationDegrees(Mth.lerp(partialTicks, entity.yRotO, entity.getYRot())));
        poseStack.mulPose(Axis.XN.rotationDegrees(Mth.lerp(partialTicks, entity.xRotO, entity.getXRot())));

        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityTranslucent(this.texture));
        PolygonEntityRenderer.renderPolygon(
                poseStack,
                vertexConsumer,
                packedLight,
                entity.getSides(),
                entity.getSizeX(),
                entity.getSizeY(),
                entity.getSizeZ(),
                entity.getColors(),
                entity.getRatios()
        );

        poseStack.popPose();
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }


    /**
     * Renders a polygon with layered colors
     * @param poseStack - the poseStack to render with
     * @param consumer - the vertexConsumer for the poseStack to use
     * @param light - the packedLight of the polygon
     * @param sides - number of polygon faces
     * @param sizeX - total width of the polygon
     * @param sizeY - total height of the polygon
     * @param sizeZ - total length of the polygon
     * @param colors - List of colors at according index to the desired ratios, in bottom-up order (ie in Captain America's shield, red would be at index 0). Length must be one greater than the length of ratios.
     * @param ratios - Desired ratios at index to the desired colors, in bottom-up order (ie in Captain America's shield, the ratio red border would be at index 0). Length must be one less than the length of colors.
     */
    public static void renderPolygon(PoseStack poseStack, VertexConsumer consumer, int light, int sides, float sizeX, float sizeY, float sizeZ, int[] colors, float[] ratios) {
        if (colors == null || colors.length == 0) return;

        boolean hollow = colors.length > 1 && ratios != null && ratios.length > 0;
        float ratio = hollow ? ratios[0] : 0;
        //render current layer
        renderPolygon(
                poseStack,
                consumer,
                light,
                sides,
                sizeX,
                sizeY,
                sizeZ,
                colors[0],
                hollow,
                ratio
        );

        //render next layer
        if (hollow) {
            renderPolygon(
                    poseStack,
                    consumer,
                    light,
                    sides,
                    sizeX * ratio,
                    sizeY * ratio,
                    sizeZ * ratio,
                    Arrays.copyOfRange(colors, 1, colors.length),
                    Arrays.copyOfRange(ratios, 1, ratios.length)
            );
        }
    }


    /**
     * Renders a floating polygonal prism (no textures, just a single color)
     * @param poseStack - the poseStack to render with
     * @param consumer - the vertexConsumer for the poseStack to use
     * @param light - the packedLight of the prism
     * @param sides - number of prism faces
     * @param sizeX - total width of the prism
     * @param sizeY - total height of the prism
     * @param sizeZ - total length of the prism
     * @param color - color of the prism
     * @param hollow - if the prism should be hollowed or not
     * @param innerRatio - the ratio of which the hollowed size of the face of the prism should be
     */
    public static void renderPolygon(PoseStack poseStack, VertexConsumer consumer, int light, int sides, float sizeX, float sizeY, float sizeZ, int color, boolean hollow, float innerRatio) {
        if (sides < 3) sides = 3;
        if (innerRatio <= 0 || !hollow) innerRatio = 0;
        if (innerRatio >= 1) innerRatio = 0.99f; // limit to 0.99

        float hx = sizeX / 2f; // half width and height
        float hy = sizeY / 2f;
        float hz = sizeZ / 2f; // half depth
        float innerHx = hx * innerRatio; // inner half width and height
        float innerHy = hy * innerRatio;

        // arrays to store vertex positions (outer and inner rings, front and back)
        float[][] front = new float[sides][3];
        float[][] back = new float[sides][3];
        float[][] innerFront = new float[sides][3];
        float[][] innerBack = new float[sides][3];

        // generate vertex positions around the polygon
        for (int i = 0; i < sides; i++) {
            double angle = 2 * Math.PI * i / sides; // angle for this vertex
            // outer ring positions
            float ox = (float) Math.cos(angle) * hx;
            float oy = (float) Math.sin(angle) * hy;
            // inner ring positions
            float ix = (float) Math.cos(angle) * innerHx;
            float iy = (float) Math.sin(angle) * innerHy;
            front[i] = new float[]{ox, oy, hz}; // front face vertices
            back[i] = new float[]{ox, oy, -hz}; // back face vertices
            innerFront[i] = new float[]{ix, iy, hz}; // inner front face vertices
            innerBack[i] = new float[]{ix, iy, -hz}; // inner back face vertices
        }

        PoseStack.Pose pose = poseStack.last();

        // build geometry for each polygon face
        for (int i = 0; i < sides; i++) {
            int next = (i + 1) % sides; // next vertex index, wrap around

            // front face (quad or triangle depending on hollow)
            if (hollow) {
                // quad: outer front edge
                addVertex(pose, consumer, color, light, front[i][0], front[i][1], hz, 0, 0, 1);
                addVertex(pose, consumer, color, light, innerFront[i][0], innerFront[i][1], hz, 0, 0, 1);
                addVertex(pose, consumer, color, light, innerFront[next][0], innerFront[next][1], hz, 0, 0, 1);
                addVertex(pose, consumer, color, light, front[next][0], front[next][1], hz, 0, 0, 1);
            } else {
                // triangle: center to outer edge
                addVertex(pose, consumer, color, light, 0, 0, hz, 0, 0, 1);
                addVertex(pose, consumer, color, light, front[i][0], front[i][1], hz, 0, 0, 1);
                addVertex(pose, consumer, color, light, front[next][0], front[next][1], hz, 0, 0, 1);
                addVertex(pose, consumer, color, light, front[next][0], front[next][1], hz, 0, 0, 1);
            }

            // back face (quad or triangle depending on hollow)
            if (hollow) {
                // quad: outer back edge
                addVertex(pose, consumer, color, light, back[next][0], back[next][1], -hz, 0, 0, -1);
                addVertex(pose, consumer, color, light, innerBack[next][0], innerBack[next][1], -hz, 0, 0, -1);
                addVertex(pose, consumer, color, light, innerBack[i][0], innerBack[i][1], -hz, 0, 0, -1);
                addVertex(pose, consumer, color, light, back[i][0], back[i][1], -hz, 0, 0, -1);
            } else {
                // triangle: center to outer edge
                addVertex(pose, consumer, color, light, 0, 0, -hz, 0, 0, -1);
                addVertex(pose, consumer, color, light, back[next][0], back[next][1], -hz, 0, 0, -1);
                addVertex(pose, consumer, color, light, back[i][0], back[i][1], -hz, 0, 0, -1);
                addVertex(pose, consumer, color, light, back[i][0], back[i][1], -hz, 0, 0, -1);
            }

            // compute outward normal for side faces, based on outer ring
            float nx = (front[i][0] + front[next][0]) / 2f;
            float ny = (front[i][1] + front[next][1]) / 2f;
            float len = (float) Math.sqrt(nx * nx + ny * ny); // normalize vector
            if (len > 0) {
                nx /= len;
                ny /= len;
            }

            // outer side faces (quads) based on original face count
            addVertex(pose, consumer, color, light, front[i][0], front[i][1], hz, nx, ny, 0);
            addVertex(pose, consumer, color, light, back[i][0], back[i][1], -hz, nx, ny, 0);
            addVertex(pose, consumer, color, light, back[next][0], back[next][1], -hz, nx, ny, 0);
            addVertex(pose, consumer, color, light, front[next][0], front[next][1], hz, nx, ny, 0);

            // interior ring faces (only when hollow)
            if (hollow) {
                // quad: inner ring region (facing inward)
                addVertex(pose, consumer, color, light, innerFront[next][0], innerFront[next][1], hz, -nx, -ny, 0);
                addVertex(pose, consumer, color, light, innerBack[next][0], innerBack[next][1], -hz, -nx, -ny, 0);
                addVertex(pose, consumer, color, light, innerBack[i][0], innerBack[i][1], -hz, -nx, -ny, 0);
                addVertex(pose, consumer, color, light, innerFront[i][0], innerFront[i][1], hz, -nx, -ny, 0);
            }
        }
    }

    public static void addVertex(PoseStack.Pose pose, VertexConsumer consumer, int color, int light,
                                 float x, float y, float z,
                                 float nx, float ny, float nz) {
        // transform position by pose matrix for correct 3D rendering
        Vector3f pos = pose.pose().transformPosition(x, y, z, new Vector3f());
        Vector3f norm = pose.transformNormal(nx, ny, nz, new Vector3f());

        consumer.addVertex(pos.x(), pos.y(), pos.z())
                .setNormal(norm.x(), norm.y(), norm.z())
                .setColor(color)
                .setLight(light)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setUv(0, 0);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return this.texture;
    }
}
