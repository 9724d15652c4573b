/*
 * Builds and draws a small missile mesh: a root part holding a tapered body and a group of tail
 * fins. The constructor finds the root and both children by name, so the names must match
 * createBodyLayer. renderToBuffer shifts, doubles and draws the root, which draws both children
 * with it; there is no animation.
 */
package me.lanvanex.yeetsheroes.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import me.lanvanex.yeetsheroes.entity.custom.MissileProjectileEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class MissileProjectileModel extends EntityModel<MissileProjectileEntity> {
	private final ModelPart Missile;
	/**
	 * Stored but never drawn directly; it renders as a child of Missile, as does Missile_Chassey.
	 */
	private final ModelPart B_Fins;
	private final ModelPart Missile_Chassey;

	public MissileProjectileModel(ModelPart root) {
		this.Missile = root.getChild("Missile");
		this.B_Fins = Missile.getChild("B_Fins");
		this.Missile_Chassey = Missile.getChild("Missile_Chassey");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The root has no boxes of its own. Its -1.5708 rad (-90°) turn about X lays the body,
		// which is built along local Y, horizontal.
		PartDefinition Missile = partdefinition.addOrReplaceChild("Missile", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 18.8F, 0.0F, -1.5708F, 0.0F, -3.1416F));

		// Boxes with one dimension of 0 are flat planes with no thickness.
		PartDefinition B_Fins = Missile.addOrReplaceChild("B_Fins", CubeListBuilder.create().texOffs(13, -1).addBox(-3.0F, -0.5F, -0.8F, 0.0F, 0.5F, 1.3F, new CubeDeformation(0.0F))
		.texOffs(13, -1).addBox(-3.0F, -0.5F, 1.5F, 0.0F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.offset(3.0F, 5.2F, -1.0F));

		// cube_r5 to cube_r9 share the pivot (-3, 0, 1), and with the group offset of 3 they sit
		// at x 0. cube_r5, r6, r8 and r9 tilt ±0.3927 rad (22.5°) about X or Z so the fins splay
		// out, while cube_r7 turns -90° about Y.
		B_Fins.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(1, 12).addBox(0.0F, -2.3173F, 0.8239F, 0.0F, 2.6F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 0.0F, 1.0F, 0.3927F, 0.0F, 0.0F));

		B_Fins.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(1, 13).addBox(-1.8239F, -2.3173F, 0.0F, 1.0F, 2.6F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.3927F));

		B_Fins.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(13, -1).addBox(0.0F, -0.5F, -1.8F, 0.0F, 0.5F, 1.3F, new CubeDeformation(0.0F))
		.texOffs(13, -1).addBox(0.0F, -0.5F, 0.5F, 0.0F, 0.5F, 1.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 0.0F, 1.0F, 0.0F, -1.5708F, 0.0F));

		B_Fins.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(1, 12).addBox(0.0F, -2.3173F, -1.8239F, 0.0F, 2.6F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 0.0F, 1.0F, -0.3927F, 0.0F, 0.0F));

		B_Fins.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(1, 13).addBox(0.8239F, -2.3173F, 0.0F, 1.0F, 2.6F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 0.0F, 1.0F, 0.0F, 0.0F, -0.3927F));

		// The body runs toward -Y: a shaft 1.6 wide and 9.4 long, then boxes 1.4, 1.2 and 1.0 wide
		// narrowing to the tip at y -11. The x offset of 1 centres the -1.8 to -0.2 span on x 0.
		Missile.addOrReplaceChild("Missile_Chassey", CubeListBuilder.create().texOffs(8, 10).addBox(-1.5F, -11.0F, 0.5F, 1.0F, 0.3F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(8, 7).addBox(-1.6F, -10.7F, 0.4F, 1.2F, 0.5F, 1.2F, new CubeDeformation(0.0F))
		.texOffs(8, 2).addBox(-1.7F, -10.2F, 0.3F, 1.4F, 0.8F, 1.4F, new CubeDeformation(0.0F))
		.texOffs(0, 0).addBox(-1.8F, -9.4F, 0.2F, 1.6F, 9.4F, 1.6F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, 5.2F, -1.0F));
		// The 16 by 16 sheet matches the small texOffs values above.
		return LayerDefinition.create(meshdefinition, 16, 16);
	}

	@Override
	public void setupAnim(MissileProjectileEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// The translate comes before the scale, so the shift is 1.1 units in the caller's space;
		// if the order were swapped it would be 2.2. Neither step is undone here.
		poseStack.translate(0, -1.1f, 0);
		poseStack.scale(2.0f,2.0f,2.0f);
		Missile.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
