// Stand-in for Minecraft's AgeableListModel (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.model;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

// A model drawn as a list of head parts and body parts.
public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    protected AgeableListModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }

    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        for (ModelPart part : headParts()) {
            part.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
        for (ModelPart part : bodyParts()) {
            part.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
    }
}
