// Stand-in for Minecraft's LevelRenderer (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    // Emits the 12 edges of the box as line pairs (into whatever consumer is given; the stand-in's discard them).
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        renderLineBox(poseStack, consumer, box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, red, green, blue, alpha);
    }

    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ,
                                     double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        float[][] corners = new float[8][];
        for (int i = 0; i < 8; i++) {
            corners[i] = new float[]{(float) ((i & 1) == 0 ? minX : maxX), (float) ((i & 2) == 0 ? minY : maxY), (float) ((i & 4) == 0 ? minZ : maxZ)};
        }
        PoseStack.Pose pose = poseStack.last();
        for (int a = 0; a < 8; a++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((a & bit) == 0) {
                    int b = a | bit;
                    consumer.addVertex(pose, corners[a][0], corners[a][1], corners[a][2]).setColor(red, green, blue, alpha).setNormal(pose, 0, 1, 0);
                    consumer.addVertex(pose, corners[b][0], corners[b][1], corners[b][2]).setColor(red, green, blue, alpha).setNormal(pose, 0, 1, 0);
                }
            }
        }
    }
}
