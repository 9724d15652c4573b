/*
 * Builds the boots layer of a humanoid armor model: the same boot geometry hangs from each leg
 * part. Head, hat, body and arms stay empty but present for HumanoidModel's named lookups.
 * renderToBuffer draws all seven root parts, so the boots follow whatever pose the leg parts
 * receive.
 */
package me.lanvanex.yeetsheroes.client.models.ironman.mark_i;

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

public class IronManMarkIBootsModel extends HumanoidModel<LivingEntity> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "iron_man_mark_i_boots_model"), "main");
	/**
	 * head, hat and body share names with HumanoidModel fields and point at the same root
	 * children.
	 */
	private final ModelPart head;
	private final ModelPart hat;
	private final ModelPart body;
	private final ModelPart right_arm;
	private final ModelPart left_arm;
	private final ModelPart right_leg;
	private final ModelPart left_leg;

	public IronManMarkIBootsModel(ModelPart root) {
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

		partdefinition.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		partdefinition.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		partdefinition.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.offset(-5.0F, 2.0F, 0.0F));

		partdefinition.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.offset(5.0F, 2.0F, 0.0F));

		// The pivot at -1.9, 12 matches the vanilla right leg, so the boot boxes are in leg space,
		// measured down from the top of the leg. The shell runs from Y 7.4 to 12.2, reaching 24.2
		// in model space, just past the foot line at 24. At 5 wide it clears the 4-wide leg by 0.5
		// on each side.
		PartDefinition right_leg = partdefinition.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offset(-1.9F, 12.0F, 0.0F));

		// Boot shell, toe cap and ankle band
		right_leg.addOrReplaceChild("MK1_R_Boot", CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, 7.4F, -2.5F, 5.0F, 4.8F, 5.0F, new CubeDeformation(0.0F))
				.texOffs(0, 10).addBox(-2.5F, 10.2F, -3.7F, 5.0F, 2.0F, 1.2F, new CubeDeformation(0.0F))
				.texOffs(0, 14).addBox(-2.7F, 6.6F, -2.7F, 5.4F, 0.8F, 5.4F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// The left boot repeats the right boot's coordinates unmirrored; only its pivot at 1.9 and
		// its texture column (U 22 instead of 0) differ. In both boots the toe cap ends flush with
		// the shell's bottom at 12.2 and juts 1.2 past its front face at -2.5. The ankle band, 6.6
		// to 7.4, sits on the shell's top and is 0.2 wider on each side.
		PartDefinition left_leg = partdefinition.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offset(1.9F, 12.0F, 0.0F));

		left_leg.addOrReplaceChild("MK1_L_Boot", CubeListBuilder.create().texOffs(22, 0).addBox(-2.5F, 7.4F, -2.5F, 5.0F, 4.8F, 5.0F, new CubeDeformation(0.0F))
				.texOffs(22, 10).addBox(-2.5F, 10.2F, -3.7F, 5.0F, 2.0F, 1.2F, new CubeDeformation(0.0F))
				.texOffs(22, 14).addBox(-2.7F, 6.6F, -2.7F, 5.4F, 0.8F, 5.4F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// The boots use texture rows at V 0, 10 and 14 in two columns, from U 0 and U 22, inside a
		// 64 by 64 texture.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Every part renders on each call; the empty ones draw nothing, so only the boots show.
		head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		hat.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
