/*
 * Builds the chestplate layer of a humanoid armor model. Torso plating with a collar and a reactor
 * housing hangs on the body part, and shoulder and forearm plates hang on each arm. Head, hat and
 * legs stay empty for HumanoidModel's named lookups. Since every piece is a child of a standard
 * part, it follows the poses given to body and arms when renderToBuffer draws all seven.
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

public class IronManMarkIChestplateModel extends HumanoidModel<LivingEntity> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "iron_man_mark_i_chestplate_model"), "main");
	/**
	 * head, hat and body repeat HumanoidModel's field names and refer to the same parts.
	 */
	private final ModelPart head;
	private final ModelPart hat;
	private final ModelPart body;
	private final ModelPart right_arm;
	private final ModelPart left_arm;
	private final ModelPart right_leg;
	private final ModelPart left_leg;

	public IronManMarkIChestplateModel(ModelPart root) {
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

		// With the body pivot at the origin, torso boxes are in body space, around the vanilla
		// body box of X -4 to 4, Y 0 to 12, Z -2 to 2. The chest plate (Y -0.5 to 6.5) and the
		// abdomen (6.5 to 11.7) stack without a gap. The chest plate clears the body by 0.5 at the
		// sides and 0.8 at front and back.
		PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		// Plated torso: chest plate, abdomen plates and back plate
		PartDefinition MK1_Torso = body.addOrReplaceChild("MK1_Torso", CubeListBuilder.create().texOffs(0, 0).addBox(-4.5F, -0.5F, -2.8F, 9.0F, 7.0F, 5.6F, new CubeDeformation(0.0F))
				.texOffs(0, 13).addBox(-4.2F, 6.5F, -2.5F, 8.4F, 5.2F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// Children of MK1_Torso at zero offset keep body-space coordinates. The collar, Y -1.2 to
		// -0.4, overlaps the chest plate's top at -0.5 by 0.1.
		MK1_Torso.addOrReplaceChild("Collar", CubeListBuilder.create().texOffs(30, 0).addBox(-3.0F, -1.2F, -3.0F, 6.0F, 0.8F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// The housing spans Z -3.3 to -2.8, so its back is flush with the chest plate's front at
		// -2.8. It is centred at Y 3.5, where the reactor model centres its ring.
		MK1_Torso.addOrReplaceChild("Reactor_Housing", CubeListBuilder.create().texOffs(27, 13).addBox(-2.2F, 1.3F, -3.3F, 4.4F, 4.4F, 0.5F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// Right arm pivot at -5, 2, as in vanilla. The shoulder pad covers X -3.6 to 1.2 around
		// the arm's -3 to 1 and runs Y -2.6 to 2.0. The forearm plate runs Y 4.5 to 11.5, leaving
		// 2.5 units bare between the two.
		PartDefinition right_arm = partdefinition.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.offset(-5.0F, 2.0F, 0.0F));

		// Shoulder pad and forearm plating
		right_arm.addOrReplaceChild("MK1_R_Arm", CubeListBuilder.create().texOffs(0, 24).addBox(-3.6F, -2.6F, -2.6F, 4.8F, 4.6F, 5.2F, new CubeDeformation(0.0F))
				.texOffs(0, 34).addBox(-3.4F, 4.5F, -2.4F, 4.8F, 7.0F, 4.8F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// Mirrors the right arm by hand: X -1.2 to 3.6 and -1.4 to 3.4 around the arm's -1 to 3,
		// with texture from U 20.
		PartDefinition left_arm = partdefinition.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.offset(5.0F, 2.0F, 0.0F));

		left_arm.addOrReplaceChild("MK1_L_Arm", CubeListBuilder.create().texOffs(20, 24).addBox(-1.2F, -2.6F, -2.6F, 4.8F, 4.6F, 5.2F, new CubeDeformation(0.0F))
				.texOffs(20, 34).addBox(-1.4F, 4.5F, -2.4F, 4.8F, 7.0F, 4.8F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// The legs carry no plating here but must exist for the constructor's getChild calls.
		partdefinition.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offset(-1.9F, 12.0F, 0.0F));

		partdefinition.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offset(1.9F, 12.0F, 0.0F));

		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		hat.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
