/*
 * Builds and draws a static disc-shaped mesh for the missile projectile entity type.
 * createBodyLayer defines one root part whose boxes form a disc about 18 model units across in its
 * local XY plane, plus six child parts that repeat boxes at other angles about the disc's axis.
 * The baked layer is passed to the constructor, which finds that root part by name. renderToBuffer
 * doubles the size and draws the root, which draws its children with it. No animation state is
 * kept.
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

/**
 * Typed on the missile entity class, so setupAnim and any renderer using this model work with that
 * entity type.
 */
public class CaptainAmericaShieldProjectileModel extends EntityModel<MissileProjectileEntity> {
	/**
	 * The single root part; the six children are reached only through it.
	 */
	private final ModelPart bone;

	/**
	 * root must contain a child named "bone", as created in createBodyLayer, or the lookup fails.
	 */
	public CaptainAmericaShieldProjectileModel(ModelPart root) {
		this.bone = root.getChild("bone");
	}

	/**
	 * Describes the mesh in model units; the layer must be baked before the constructor can use
	 * it. Every box uses CubeDeformation(0), so each is drawn at exactly its listed size.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The root boxes have their faces in the XY plane and depth along Z, reaching ±9 in X and
		// Y. The pose turns the part 1.5708 rad (90°) about X, laying the disc flat, and 3.1416
		// rad (180°) about Z, and the Y offset of 22.9855 sets the disc's height in model space.
		PartDefinition bone = partdefinition.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(15, 8).addBox(-1.8756F, 7.0F, -1.0145F, 3.75F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(19, 0).addBox(-1.8756F, -9.0F, -1.0145F, 3.75F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 32).addBox(6.9994F, -1.875F, -1.0145F, 2.0F, 3.75F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(7, 32).addBox(-9.0006F, -1.875F, -1.0145F, 2.0F, 3.75F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 45).addBox(-0.6806F, 0.3F, 0.1855F, 1.36F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(35, 46).addBox(-0.6806F, -3.3F, 0.1855F, 1.36F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(28, 45).addBox(-1.0006F, -1.0F, 0.1855F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 8).addBox(-3.2506F, -3.3F, 1.2365F, 6.6F, 6.6F, 0.0F, new CubeDeformation(0.0F))
				.texOffs(48, 28).addBox(-3.3006F, -0.68F, 0.1855F, 2.0F, 1.36F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(25, 49).addBox(1.2994F, -0.68F, 0.1855F, 2.0F, 1.36F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(41, 28).addBox(-1.0356F, -5.15F, -0.2145F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(7, 43).addBox(-1.0356F, 3.15F, -0.2145F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(45, 16).addBox(3.1494F, -1.035F, -0.2145F, 2.0F, 2.07F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(45, 20).addBox(-5.1506F, -1.035F, -0.2145F, 2.0F, 2.07F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 0).addBox(-4.0206F, -2.85F, -0.7145F, 8.04F, 1.65F, 1.1F, new CubeDeformation(0.0F))
				.texOffs(49, 41).addBox(1.5494F, -0.3F, -1.6644F, 1.65F, 0.6F, 0.56F, new CubeDeformation(0.0F))
				.texOffs(51, 5).addBox(-3.2006F, -0.3F, -1.6644F, 1.65F, 0.6F, 0.56F, new CubeDeformation(0.0F))
				.texOffs(0, 4).addBox(-4.0206F, 1.2F, -0.7145F, 8.04F, 1.65F, 1.1F, new CubeDeformation(0.0F))
				.texOffs(0, 38).addBox(-7.0506F, -1.45F, -0.6145F, 2.0F, 2.9F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(7, 38).addBox(5.0494F, -1.45F, -0.6145F, 2.0F, 2.9F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(9, 28).addBox(-1.4506F, 5.05F, -0.6145F, 2.9F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(18, 28).addBox(-1.4506F, -7.05F, -0.6145F, 2.9F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0006F, 22.9855F, 0.0F, 1.5708F, 0.0F, 3.1416F));

		// The child pivot (-0.0006, 0, -0.1057) reproduces the root's own shifts: the child box at
		// z -0.9087 lands at -0.9087 - 0.1057 = -1.0144, matching the root box at -1.0145, and x
		// -9.0 lands at -9.0006. This child repeats those boxes turned -0.3927 rad (-22.5°) about
		// Z, the disc's axis.
		bone.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 28).addBox(-1.45F, 5.05F, -0.5087F, 2.9F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(26, 12).addBox(-1.45F, -7.05F, -0.5087F, 2.9F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(14, 38).addBox(5.05F, -1.45F, -0.5087F, 2.0F, 2.9F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(11, 20).addBox(4.05F, -1.3F, -0.6087F, 3.0F, 1.7F, 1.1F, new CubeDeformation(0.0F))
				.texOffs(22, 16).addBox(-7.05F, -0.4F, -0.6087F, 3.0F, 1.7F, 1.1F, new CubeDeformation(0.0F))
				.texOffs(21, 40).addBox(-7.05F, -1.45F, -0.5087F, 2.0F, 2.9F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(45, 24).addBox(-5.15F, -1.035F, -0.1087F, 2.0F, 2.07F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(21, 45).addBox(3.15F, -1.035F, -0.1087F, 2.0F, 2.07F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(35, 42).addBox(-1.035F, -5.15F, -0.1087F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(14, 43).addBox(-1.035F, 3.15F, -0.1087F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(36, 25).addBox(0.3F, -0.63F, 0.2913F, 3.0F, 1.26F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(36, 22).addBox(-3.3F, -0.63F, 0.2913F, 3.0F, 1.26F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(47, 45).addBox(-0.63F, 0.3F, 0.2913F, 1.26F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(10, 47).addBox(-0.63F, -3.3F, 0.2913F, 1.26F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 20).addBox(-1.875F, -9.0F, -0.9087F, 3.75F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(19, 4).addBox(-1.875F, 7.0F, -0.9087F, 3.75F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(31, 16).addBox(-9.0F, -1.875F, -0.9087F, 2.0F, 3.75F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(30, 0).addBox(7.0F, -1.875F, -0.9087F, 2.0F, 3.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0006F, 0.0F, -0.1057F, 0.0F, 0.0F, -0.3927F));

		// Same pivot, turned -0.7854 rad (-45°), with seven of the boxes that cube_r1 has.
		bone.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(27, 24).addBox(-1.45F, 5.05F, -0.5087F, 2.9F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(26, 8).addBox(-1.45F, -7.05F, -0.5087F, 2.9F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(35, 37).addBox(5.05F, -1.45F, -0.5087F, 2.0F, 2.9F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(37, 0).addBox(-7.05F, -1.45F, -0.5087F, 2.0F, 2.9F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 37).addBox(-1.035F, -5.15F, -0.1087F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(44, 0).addBox(-1.035F, 3.15F, -0.1087F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(27, 28).addBox(7.0F, -1.875F, -0.9087F, 2.0F, 3.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0006F, 0.0F, -0.1057F, 0.0F, 0.0F, -0.7854F));

		// Same pivot, turned +0.3927 rad (+22.5°), the mirror angle of cube_r1.
		bone.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(0, 24).addBox(4.05F, -0.4F, -0.6087F, 3.0F, 1.7F, 1.1F, new CubeDeformation(0.0F))
				.texOffs(20, 20).addBox(-7.05F, -1.3F, -0.6087F, 3.0F, 1.7F, 1.1F, new CubeDeformation(0.0F))
				.texOffs(28, 40).addBox(5.05F, -1.45F, -0.5087F, 2.0F, 2.9F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(38, 15).addBox(-7.05F, -1.45F, -0.5087F, 2.0F, 2.9F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(18, 24).addBox(-1.45F, -7.05F, -0.5087F, 2.9F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(9, 24).addBox(-1.45F, 5.05F, -0.5087F, 2.9F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 43).addBox(-1.035F, -5.15F, -0.1087F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(44, 4).addBox(-1.035F, 3.15F, -0.1087F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(45, 12).addBox(-5.15F, -1.035F, -0.1087F, 2.0F, 2.07F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(44, 32).addBox(3.15F, -1.035F, -0.1087F, 2.0F, 2.07F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(15, 47).addBox(-0.63F, -3.3F, 0.2913F, 1.26F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(20, 49).addBox(-0.63F, 0.3F, 0.2913F, 1.26F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(35, 34).addBox(0.3F, -0.63F, 0.2913F, 3.0F, 1.26F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(35, 12).addBox(-3.3F, -0.63F, 0.2913F, 3.0F, 1.26F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(21, 34).addBox(-9.0F, -1.875F, -0.9087F, 2.0F, 3.75F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(14, 32).addBox(7.0F, -1.875F, -0.9087F, 2.0F, 3.75F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 16).addBox(-1.875F, -9.0F, -0.9087F, 3.75F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(15, 12).addBox(-1.875F, 7.0F, -0.9087F, 3.75F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0006F, 0.0F, -0.1057F, 0.0F, 0.0F, 0.3927F));

		// Two small boxes on the negative-Z face, tilted +0.3927 rad about X. With the pivot at x
		// 5.9994, box x -4.45 and -9.2 land at 1.5494 and -3.2006, the same columns as the root's
		// small back boxes.
		bone.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(40, 50).addBox(-4.45F, -0.3293F, -1.5472F, 1.65F, 2.54F, 0.6F, new CubeDeformation(0.0F))
				.texOffs(51, 0).addBox(-9.2F, -0.3293F, -1.5472F, 1.65F, 2.54F, 0.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.9994F, 0.0F, -0.1057F, 0.3927F, 0.0F, 0.0F));

		// Mirror of cube_r4: pivot at x -6.0006 and tilt -0.3927 rad, so box x 2.8 and 7.55 land
		// at -3.2006 and 1.5494, the same two columns.
		bone.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(47, 50).addBox(2.8F, -2.2107F, -1.5472F, 1.65F, 2.54F, 0.6F, new CubeDeformation(0.0F))
				.texOffs(49, 36).addBox(7.55F, -2.2107F, -1.5472F, 1.65F, 2.54F, 0.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.0006F, 0.0F, -0.1057F, -0.3927F, 0.0F, 0.0F));

		// Same pivot as cube_r1, turned +0.7854 rad (+45°).
		bone.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(44, 8).addBox(-1.035F, 3.15F, -0.1087F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(42, 41).addBox(-1.035F, -5.15F, -0.1087F, 2.07F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 47).addBox(-0.68F, 0.3F, 0.2913F, 1.36F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(5, 47).addBox(-0.68F, -3.3F, 0.2913F, 1.36F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(35, 6).addBox(0.3F, -0.68F, 0.2913F, 3.0F, 1.36F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(35, 9).addBox(-3.3F, -0.68F, 0.2913F, 3.0F, 1.36F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(34, 28).addBox(-9.0F, -1.875F, -0.9087F, 2.0F, 3.75F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(28, 34).addBox(7.0F, -1.875F, -0.9087F, 2.0F, 3.75F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(11, 16).addBox(-1.875F, 7.0F, -0.9087F, 3.75F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0006F, 0.0F, -0.1057F, 0.0F, 0.0F, 0.7854F));
		// Every texOffs above is a pixel position on this 64 by 64 sheet, so the texture used with
		// this model must have this size.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Empty: nothing in the mesh moves, so any spin or orientation must come from the PoseStack
	 * passed to renderToBuffer.
	 */
	@Override
	public void setupAnim(MissileProjectileEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}


	/**
	 * Draws at twice the authored size, so the outer boxes at ±9 reach ±18 model units. The scale
	 * goes onto the caller's PoseStack with no push or pop here, so restoring the stack is up to
	 * the caller.
	 */
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		poseStack.scale(2.0f, 2.0f, 2.0f);
		// Rendering the root also renders cube_r1 to cube_r6, since ModelPart.render descends into
		// the children with the root's transform.
		bone.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

}
