/*
 * Builds an armor-style humanoid model whose only geometry is a round chest reactor, a ring with a
 * smaller core in front of it, attached to the body part. The other six standard parts are empty
 * but present because HumanoidModel looks them up by name. renderToBuffer draws all seven parts,
 * each with its children.
 */
package me.lanvanex.yeetsheroes.client.models.ironman.arc_reactors;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class PalladiumArcReactorMarkIModel extends HumanoidModel<LivingEntity> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "palladium_arc_reactor_mark_i_model"), "main");
	/**
	 * head, hat and body hide the same-named fields of HumanoidModel; both sets come from the same
	 * root children, so either reference reaches the same part.
	 */
	private final ModelPart head;
	private final ModelPart hat;
	private final ModelPart body;
	private final ModelPart right_arm;
	private final ModelPart left_arm;
	private final ModelPart right_leg;
	private final ModelPart left_leg;

	public PalladiumArcReactorMarkIModel(ModelPart root) {
		super(root);
		this.head = root.getChild("head");
		this.hat = root.getChild("hat");
		this.body = root.getChild("body");
		this.right_arm = root.getChild("right_arm");
		this.left_arm = root.getChild("left_arm");
		this.right_leg = root.getChild("right_leg");
		this.left_leg = root.getChild("left_leg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Empty parts at zero offset exist only so that the getChild lookups in the constructors
		// succeed.
		partdefinition.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		partdefinition.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		// The ring spans Y 1.7 to 5.3 and Z -3.7 to -3.2; the core spans Y 2.5 to 4.5 and Z -4.0
		// to -3.6. Both are centred at Y 3.5, like the chestplate's housing (1.3 to 5.7), and the
		// ring overlaps the housing's front face at -3.3 by 0.1.
		PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		// Round reactor on the chest: casing ring and palladium core, in front of the chestplate's housing
		body.addOrReplaceChild("Arc_Reactor", CubeListBuilder.create().texOffs(40, 48).addBox(-1.8F, 1.7F, -3.7F, 3.6F, 3.6F, 0.5F, new CubeDeformation(0.0F))
				.texOffs(40, 53).addBox(-1.0F, 2.5F, -4.0F, 2.0F, 2.0F, 0.4F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// Arm pivots at ±5, 2 and leg pivots at ±1.9, 12 are the vanilla humanoid joint positions,
		// so poses set on these parts turn about the usual joints.
		partdefinition.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.offset(-5.0F, 2.0F, 0.0F));

		partdefinition.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.offset(5.0F, 2.0F, 0.0F));

		partdefinition.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offset(-1.9F, 12.0F, 0.0F));

		partdefinition.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offset(1.9F, 12.0F, 0.0F));

		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Every part renders in a fixed order with the same light, overlay and color; the empty
		// parts emit no faces.
		head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		hat.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
