/*
 * Draws several humanoid armor models as one, each with its own offset and scale. The constructor
 * copies the given layer descriptions, sorts them by render priority and bakes one humanoid model
 * per entry from the client's entity model set, so the two lists match index by index. At draw
 * time each baked model takes this model's current limb pose and flags, then draws inside its own
 * pushed pose. Construction needs the running client's model set.
 */
package me.lanvanex.yeetsheroes.client.models.composite;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Composite armor model that renders multiple layer models simultaneously
 */
public class CompositeArmorModel extends HumanoidModel<LivingEntity> {
    /**
     * Kept in the same order as modelData after sorting, so entry i here belongs to entry i there.
     */
    private final List<HumanoidModel<LivingEntity>> subModels;
    private final List<ArmorModelData> modelData;

    public CompositeArmorModel(ModelPart root, List<ArmorModelData> modelData) {
        super(root);
        // Sorting works on this copy, leaving the caller's list in its given order.
        this.modelData = new ArrayList<>(modelData);
        this.subModels = new ArrayList<>();

        // Sort by priority
        this.modelData.sort(Comparator.comparingInt(ArmorModelData::getRenderPriority));

        // Bake all sub-models
        EntityModelSet entityModels = Minecraft.getInstance().getEntityModels();
        for (ArmorModelData data : this.modelData) {
            ModelLayerLocation layer = new ModelLayerLocation(data.getLayerLocation(), "main");
            ModelPart modelPart = entityModels.bakeLayer(layer);
            subModels.add(new HumanoidModel<>(modelPart));
        }
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Render each sub-model with its transforms
        for (int i = 0; i < subModels.size(); i++) {
            HumanoidModel<LivingEntity> model = subModels.get(i);
            ArmorModelData data = modelData.get(i);

            // Each entry's translate and scale stay inside this push and pop, so they don't add up
            // across entries.
            poseStack.pushPose();

            // Apply transforms
            poseStack.translate(data.getOffsetX(), data.getOffsetY(), data.getOffsetZ());
            // Scaling comes after translating, so an offset of 0.1 moves 0.1 units whatever the
            // scale is.
            poseStack.scale(data.getScaleX(), data.getScaleY(), data.getScaleZ());

            // Apply the current model's pose to the sub-model
            copyModelPose(this, model);

            // Render the sub-model
            model.renderToBuffer(poseStack, buffer, packedLight, packedOverlay, color);

            poseStack.popPose();
        }
    }

    /** Copies the animation pose of one model onto another. */
    private void copyModelPose(HumanoidModel<LivingEntity> from, HumanoidModel<LivingEntity> to) {
        to.head.copyFrom(from.head);
        to.hat.copyFrom(from.hat);
        to.body.copyFrom(from.body);
        to.rightArm.copyFrom(from.rightArm);
        to.leftArm.copyFrom(from.leftArm);
        to.rightLeg.copyFrom(from.rightLeg);
        to.leftLeg.copyFrom(from.leftLeg);

        // Besides part rotations, these state fields are copied too.
        to.crouching = from.crouching;
        to.riding = from.riding;
        to.young = from.young;
        to.attackTime = from.attackTime;
        to.swimAmount = from.swimAmount;
    }
}
