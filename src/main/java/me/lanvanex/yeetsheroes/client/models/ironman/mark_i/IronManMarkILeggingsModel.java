/*
 * Defines and draws the geometry of a leg-armor model. createBodyLayer builds a part tree on a 64
 * by 64 texture, and the constructor takes the baked root of that tree and looks up each named
 * part. renderToBuffer then draws the seven top-level parts, and their children follow with them.
 * Head, hat and both arms carry no cubes, so only the waistband under body and the plates under
 * the two legs produce geometry. The constructor's child names must match those created in
 * createBodyLayer.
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

public class IronManMarkILeggingsModel extends HumanoidModel<LivingEntity> {
	/**
	 * Names the layer whose baked root this model is built from; the "main" variant keys the
	 * single definition that createBodyLayer returns.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "iron_man_mark_i_leggings_model"), "main");
	/**
	 * These parts are the same instances held under the root that the superclass receives, so any
	 * pose given to them through the humanoid model moves the armor drawn here.
	 */
	private final ModelPart head;
	private final ModelPart hat;
	private final ModelPart body;
	private final ModelPart Waistband;
	private final ModelPart right_arm;
	private final ModelPart left_arm;
	private final ModelPart right_leg;
	private final ModelPart MK1_R_Leg;
	private final ModelPart Armor_Top_R;
	private final ModelPart R_Knee;
	private final ModelPart left_leg;
	private final ModelPart MK1_L_Leg;
	private final ModelPart L_Knee;
	private final ModelPart Armor_Top_L;

	public IronManMarkILeggingsModel(ModelPart root) {
		super(root);
		// Each getChild lookup must name a part created in createBodyLayer; a renamed part there
		// makes construction fail rather than yield an empty part.
		this.head = root.getChild("head");
		this.hat = root.getChild("hat");
		this.body = root.getChild("body");
		// Nested parts are fetched from their parent rather than from root, because getChild only
		// searches direct children; Waistband hangs under body, not under root.
		this.Waistband = this.body.getChild("Waistband");
		this.right_arm = root.getChild("right_arm");
		this.left_arm = root.getChild("left_arm");
		this.right_leg = root.getChild("right_leg");
		this.MK1_R_Leg = this.right_leg.getChild("MK1_R_Leg");
		this.Armor_Top_R = this.MK1_R_Leg.getChild("Armor_Top_R");
		this.R_Knee = this.MK1_R_Leg.getChild("R_Knee");
		this.left_leg = root.getChild("left_leg");
		this.MK1_L_Leg = this.left_leg.getChild("MK1_L_Leg");
		this.L_Knee = this.MK1_L_Leg.getChild("L_Knee");
		this.Armor_Top_L = this.MK1_L_Leg.getChild("Armor_Top_L");
	}

	/**
	 * Builds the whole mesh once, and every offset below is relative to its parent's pivot. Every
	 * top-level part sits at (0, 24, 0), so nested pivots add up from there; for example Waistband
	 * lands at y 24 + 11.6 = 35.6.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Head, hat and the two arms are kept as empty parts so the humanoid part names still
		// resolve, though they draw nothing.
		partdefinition.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		partdefinition.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// addBox takes a corner then a size, so the first plate spans x 3.9 to 4.3 and the second
		// x -4.3 to -3.9, giving thin side plates on either hip. A CubeDeformation of 0 leaves
		// each box at its stated size.
		PartDefinition Waistband = body.addOrReplaceChild("Waistband", CubeListBuilder.create().texOffs(0, 0).addBox(3.9F, -1.0F, -5.6F, 0.4F, 2.3F, 5.1F, new CubeDeformation(0.0F))
				.texOffs(0, 8).addBox(-4.3F, -1.0F, -5.4F, 0.4F, 2.3F, 4.8F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 11.6F, 3.1F));

		// Rotations are in radians; -0.0175 is about -1 degree, a slight yaw on these front
		// pieces.
		Waistband.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(31, 13).addBox(-1.8F, -0.7F, 0.0F, 3.7F, 2.4F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(9, 22).addBox(-2.1F, -3.0F, -0.4F, 4.1F, 2.3F, 0.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0F, 0.0F, 0.0F, -0.0175F, 0.0F));

		Waistband.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(24, 33).addBox(-1.3F, -0.7F, 0.0F, 1.3F, 3.0F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, 2.0F, -0.1F, 0.0F, -0.0175F, 0.0F));

		Waistband.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(7, 29).addBox(1.3F, 1.9F, 0.0F, 1.1F, 0.3F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, 1.8F, 0.0F, 0.0F, -0.0175F, 0.0F));

		// cube_r4 through cube_r6 share the pivot (0, 1, -6.9) at the front of the waistband but
		// tilt differently. For example, 0.8254 and -0.8361 roll about plus and minus 47 degrees,
		// which angles the two small pieces in opposite directions.
		Waistband.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(31, 29).addBox(-1.3F, 1.3F, 0.5F, 2.6F, 1.2F, 0.7F, new CubeDeformation(0.0F))
				.texOffs(0, 26).addBox(-2.3F, 0.3F, 0.5F, 4.6F, 1.0F, 0.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -6.9F, 0.1047F, 0.0175F, 0.0F));

		Waistband.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(0, 35).addBox(-0.6F, 1.8F, 0.5F, 1.5F, 0.8F, 0.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -6.9F, 0.0838F, -0.0653F, 0.8254F));

		Waistband.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(7, 34).addBox(-1.0F, 1.8F, 0.5F, 1.6F, 0.8F, 0.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -6.9F, 0.0572F, 0.0895F, -0.8361F));

		Waistband.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(20, 12).addBox(-2.1F, -1.0F, 0.5F, 4.2F, 2.3F, 0.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -7.1F, 0.0F, 0.0175F, 0.0F));

		// Yaws of -2.0071 and -1.0996 radians, about -115 and -63 degrees, swing these paired side
		// blocks around the waist from nearly the same pivot.
		Waistband.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(29, 5).addBox(3.3F, -1.7F, 0.6F, 0.9F, 2.3F, 2.4F, new CubeDeformation(0.0F))
				.texOffs(29, 0).addBox(-4.0F, -1.7F, -2.6F, 0.9F, 2.3F, 2.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2F, 0.7F, -3.1F, 0.0F, -2.0071F, 0.0F));

		Waistband.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(22, 27).addBox(3.3F, -1.7F, -2.7F, 0.9F, 2.3F, 2.5F, new CubeDeformation(0.0F))
				.texOffs(27, 16).addBox(-4.0F, -1.7F, 0.2F, 0.9F, 2.3F, 2.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.1F, 0.7F, -3.1F, 0.0F, -1.0996F, 0.0F));

		partdefinition.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		partdefinition.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		PartDefinition right_leg = partdefinition.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// Pivot sums to (-1, 27.8, -1) under right_leg. R_Knee's own offset of (-2, 5, 1) then
		// places it at (-3, 32.8, 0), the same point the left knee reaches through (3, 12, 0) plus
		// (-6, -3.2, 0).
		PartDefinition MK1_R_Leg = right_leg.addOrReplaceChild("MK1_R_Leg", CubeListBuilder.create(), PartPose.offset(-1.0F, 3.8000002F, -1.0F));

		// The two side walls at x -1.1 and 3.1 and the front and back walls at z -1.2 and 3.0
		// enclose a hollow sleeve, with two small tabs rising at the front corners. A zero offset
		// keeps this part on MK1_R_Leg's pivot.
		PartDefinition Armor_Top_R = MK1_R_Leg.addOrReplaceChild("Armor_Top_R", CubeListBuilder.create().texOffs(11, 8).addBox(-1.1F, -1.6F, -1.2F, 0.2F, 3.1F, 4.4F, new CubeDeformation(0.0F))
				.texOffs(20, 22).addBox(-0.9F, -2.2F, -1.2F, 4.0F, 3.7F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(11, 0).addBox(3.1F, -1.6F, -1.2F, 0.2F, 3.1F, 4.4F, new CubeDeformation(0.0F))
				.texOffs(13, 27).addBox(-0.9F, -1.6F, 3.0F, 4.0F, 3.1F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(36, 7).addBox(3.1F, -2.2F, -1.2F, 0.2F, 0.6F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(36, 16).addBox(-1.1F, -2.2F, -1.2F, 0.2F, 0.6F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// A pitch of -0.3491 radians, about -20 degrees, tips these two small flanges back from
		// the top of the sleeve.
		Armor_Top_R.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(19, 33).addBox(-1.1F, -2.0F, -1.0F, 0.2F, 0.7F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(31, 32).addBox(3.1F, -2.0F, -1.0F, 0.2F, 0.7F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.3491F, 0.0F, 0.0F));

		// Side plates at x 0.9 and 5.1 with a back strip at z 2.0 form the knee guard. The two 0.6
		// cubes at x 0.7 sit on its outer face.
		PartDefinition R_Knee = MK1_R_Leg.addOrReplaceChild("R_Knee", CubeListBuilder.create().texOffs(9, 16).addBox(5.1F, -2.9F, -2.2F, 0.2F, 1.3F, 4.4F, new CubeDeformation(0.0F))
				.texOffs(29, 25).addBox(1.1F, -2.6F, 2.0F, 4.0F, 0.7F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(20, 0).addBox(0.9F, -2.9F, -2.2F, 0.2F, 1.3F, 4.4F, new CubeDeformation(0.0F))
				.texOffs(31, 36).addBox(0.7F, -6.5F, -0.8F, 0.2F, 0.6F, 0.6F, new CubeDeformation(0.0F))
				.texOffs(7, 37).addBox(0.7F, -2.4F, -1.6F, 0.2F, 0.6F, 0.6F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, 5.0F, 1.0F));

		// Tilted back by -0.1745 radians, about 10 degrees, this thin rod runs 3.2 units between
		// two small end cubes.
		R_Knee.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(10, 37).addBox(-0.3F, -0.3F, -0.3F, 0.2F, 0.6F, 0.6F, new CubeDeformation(0.0F))
				.texOffs(27, 33).addBox(-0.4F, -0.3F, -0.3F, 0.1F, 3.2F, 0.6F, new CubeDeformation(0.0F))
				.texOffs(36, 19).addBox(-0.3F, 2.3F, -0.3F, 0.2F, 0.6F, 0.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -2.3F, 0.7F, -0.1745F, 0.0F, 0.0F));

		// Two 3.5 tall strips capped by 0.6 cubes at both ends form a second rod, pitched back
		// about 11 degrees by -0.192 radians. The 0.05 wide cubes are minimal-thickness details
		// that sit on its surface.
		R_Knee.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(10, 29).addBox(0.55F, -0.1F, -0.4F, 0.05F, 0.2F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(34, 36).addBox(0.6F, -0.3F, -0.6F, 0.2F, 0.6F, 0.6F, new CubeDeformation(0.0F))
				.texOffs(14, 34).addBox(0.6F, -3.8F, -0.2F, 0.2F, 3.5F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(30, 33).addBox(0.6F, -3.8F, -0.6F, 0.2F, 3.5F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(36, 32).addBox(0.6F, -4.4F, -0.6F, 0.2F, 0.6F, 0.6F, new CubeDeformation(0.0F))
				.texOffs(29, 10).addBox(0.55F, -4.2F, -0.4F, 0.05F, 0.2F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.1F, -2.1F, -1.0F, -0.192F, 0.0F, 0.0F));

		// A roll of -0.0873 radians, about -5 degrees, tilts this front knee plate.
		R_Knee.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(31, 10).addBox(-0.9F, -3.9F, -0.2F, 4.0F, 1.9F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.1F, 0.9F, -2.0F, 0.0F, 0.0F, -0.0873F));

		PartDefinition left_leg = partdefinition.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		PartDefinition MK1_L_Leg = left_leg.addOrReplaceChild("MK1_L_Leg", CubeListBuilder.create(), PartPose.offset(3.0F, 12.0F, 0.0F));

		// Only three plates here versus five on the right knee, so the two sides are not mirror
		// copies. Edits to one knee do not carry over to the other.
		PartDefinition L_Knee = MK1_L_Leg.addOrReplaceChild("L_Knee", CubeListBuilder.create().texOffs(31, 27).addBox(1.0F, -2.6F, 2.0F, 3.9F, 0.7F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(20, 6).addBox(4.9F, -2.9F, -2.2F, 0.2F, 1.3F, 4.4F, new CubeDeformation(0.0F))
				.texOffs(18, 16).addBox(0.8F, -2.9F, -2.2F, 0.2F, 1.3F, 4.4F, new CubeDeformation(0.0F)), PartPose.offset(-6.0F, -3.2F, 0.0F));

		// Pitched +0.1745 radians, about 10 degrees, the opposite sign of the matching right-side
		// rod pieces.
		L_Knee.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(13, 26).addBox(-0.2F, -4.2F, -0.2F, 2.6F, 0.3F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(0, 23).addBox(-1.2F, -3.9F, -0.2F, 4.3F, 1.9F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 0.7F, -1.6F, 0.1745F, 0.0F, 0.0F));

		// Pivot sums to (-2.6, 27, -3.3) under left_leg, unlike the right sleeve, which sits
		// directly on its parent's pivot. The boxes are placed to match that offset.
		PartDefinition Armor_Top_L = MK1_L_Leg.addOrReplaceChild("Armor_Top_L", CubeListBuilder.create().texOffs(36, 4).addBox(3.6F, -2.0F, 1.1F, 0.9F, 2.0F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(29, 22).addBox(0.5F, 0.0F, 1.1F, 4.0F, 2.1F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(16, 31).addBox(4.5F, -2.0F, 1.1F, 0.2F, 4.1F, 1.4F, new CubeDeformation(0.0F))
				.texOffs(7, 31).addBox(0.5F, 0.0F, 5.3F, 4.0F, 2.1F, 0.2F, new CubeDeformation(0.0F))
				.texOffs(0, 29).addBox(4.5F, 0.0F, 2.5F, 0.2F, 2.1F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(0, 16).addBox(0.3F, 0.0F, 1.1F, 0.2F, 2.1F, 4.4F, new CubeDeformation(0.0F)), PartPose.offset(-5.6F, -9.0F, -3.3F));

		// A pitch of 0.576 radians, about 33 degrees, tips this single flange on the left sleeve's
		// outer edge.
		Armor_Top_L.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(36, 0).addBox(-0.2F, -0.7F, 1.0F, 0.2F, 2.0F, 0.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.8F, 0.0F, 1.3F, 0.576F, 0.0F, 0.0F));

		// The 64 by 64 size must match the armor texture, since every texOffs above is a pixel
		// corner within that area.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		hat.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		// The leg parts carry every plate of the two legs as children, so skipping either call
		// would hide all of that side's armor.
		right_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
