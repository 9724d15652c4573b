// Stand-in for Minecraft's LevelRenderer (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    // The box's 12 edges as line pairs into the consumer (the stand-in's consumers discard them).
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        PoseStack.Pose pose = poseStack.last();
        for (int a = 0; a < 8; a++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((a & bit) == 0) {
                    for (int corner : new int[]{a, a | bit}) {
                        consumer.addVertex(pose, (float) ((corner & 1) == 0 ? box.minX : box.maxX), (float) ((corner & 2) == 0 ? box.minY : box.maxY),
                                (float) ((corner & 4) == 0 ? box.minZ : box.maxZ)).setColor(red, green, blue, alpha).setNormal(pose, 0, 1, 0);
                    }
                }
            }
        }
    }
}
