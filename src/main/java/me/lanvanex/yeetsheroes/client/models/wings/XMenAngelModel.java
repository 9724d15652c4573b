/*
 * Builds and animates a pair of wings that a player render layer draws. createBodyLayer defines
 * two root parts, one per side. Each is a thin bar with a flat feather plane hanging below it, and
 * the two sides mirror each other around the body centre on a 64 by 32 texture. The constructor
 * looks up those same two parts by name in the baked root, so the names in both places must match.
 * setupAnim has to run before renderToBuffer in each frame, because it writes the flap angle that
 * rendering reads.
 */
package me.lanvanex.yeetsheroes.client.models.wings;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class XMenAngelModel extends EntityModel<AbstractClientPlayer> {
	/**
	 * Key under which the layer from createBodyLayer is registered and later baked into the root
	 * passed to the constructor.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "xmen_angel_wings"), "main");
	private final ModelPart right_wing;
	private final ModelPart left_wing;

	public XMenAngelModel(ModelPart root) {
		this.right_wing = root.getChild("right_wing");
		this.left_wing = root.getChild("left_wing");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The bar reaches 14 units toward -X from a pivot at x -1.5, y 2, z 2.5, which puts it
		// beside and behind the body centre, and it is yawed 0.2618 rad, about 15 degrees.
		PartDefinition right_wing = partdefinition.addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(0, 0).addBox(-14.0F, -1.0F, -0.5F, 14.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5F, 2.0F, 2.5F, 0.0F, 0.2618F, 0.0F));

		// The feathers have zero depth, making a single 14 by 16 plane that starts one unit below
		// the bar's pivot.
		right_wing.addOrReplaceChild("right_feathers", CubeListBuilder.create().texOffs(0, 4).addBox(-14.0F, 0.0F, 0.0F, 14.0F, 16.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 1.0F, 0.0F));

		// Mirror of the right wing: the box runs toward +X from x 1.5 and the yaw is negated.
		PartDefinition left_wing = partdefinition.addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(32, 0).addBox(0.0F, -1.0F, -0.5F, 14.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5F, 2.0F, 2.5F, 0.0F, -0.2618F, 0.0F));

		left_wing.addOrReplaceChild("left_feathers", CubeListBuilder.create().texOffs(32, 4).addBox(0.0F, 0.0F, 0.0F, 14.0F, 16.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 1.0F, 0.0F));

		return LayerDefinition.create(meshdefinition, 64, 32);
	}

	@Override
	public void setupAnim(AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Spread wide with a slow flap while gliding
		float flap = Mth.sin(ageInTicks * 0.15F) * 0.12F;
		// sin swings between -1 and 1, so zRot stays within ±0.12 rad, with a period of 2π/0.15,
		// about 42 ticks. The left wing gets the negated value so both tips rise and fall
		// together.
		this.right_wing.zRot = flap;
		this.left_wing.zRot = -flap;
	}

	/**
	 * Only the two root parts are rendered, because each ModelPart also draws its children, and
	 * that includes the feathers.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		right_wing.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_wing.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
