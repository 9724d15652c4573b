/*
 * Defines the client model of a bed-length chamber with a hinged lid, an overhead emitter, a flat
 * ray and six injection parts, plus PRIMING, a 15-second keyframe sequence. Playing PRIMING
 * through animate matches each channel to a part by name, so channel names and part names in
 * createBodyLayer must agree. The lid is modelled open at -1.0036 rad, about -57.5 degrees. The
 * 57.5-degree rotation that PRIMING applies between 0.75 s and 1.55 s therefore cancels it and
 * shuts the lid until it swings back between 12.4 s and 12.9 s. In between, the injections run one
 * after another and the ray sweeps twice.
 */
package me.lanvanex.yeetsheroes.block.entity.model;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

public class VitaRayChamberModel<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "vita_ray_chamber"), "main");

	/**
	 * Occupied chamber: the lid closes (done by 1.6 s, when the occupant is hidden), the injections inject,
	 * the ray sweeps the bed twice, and the lid opens again at 12.9 s.
	 */
	public static final AnimationDefinition PRIMING = AnimationDefinition.Builder.withLength(15.0F)
			.addAnimation("lid", new AnimationChannel(AnimationChannel.Targets.ROTATION, new Keyframe[]{
					new Keyframe(0.0F, KeyframeAnimations.degreeVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
					new Keyframe(0.75F, KeyframeAnimations.degreeVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
					new Keyframe(1.55F, KeyframeAnimations.degreeVec(57.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
					new Keyframe(12.4F, KeyframeAnimations.degreeVec(57.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
					new Keyframe(12.9F, KeyframeAnimations.degreeVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR)}))
			.addAnimation("injection1", injectionChannel(1.6F))
			.addAnimation("injection2", injectionChannel(1.9F))
			.addAnimation("injection3", injectionChannel(2.2F))
			.addAnimation("injection4", injectionChannel(2.5F))
			.addAnimation("injection5", injectionChannel(2.8F))
			.addAnimation("injection6", injectionChannel(3.1F))
			.addAnimation("ray", new AnimationChannel(AnimationChannel.Targets.POSITION, new Keyframe[]{
					new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
					new Keyframe(4.5F, KeyframeAnimations.posVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
					new Keyframe(6.5F, KeyframeAnimations.posVec(0.0F, -13.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
					new Keyframe(8.5F, KeyframeAnimations.posVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
					new Keyframe(10.5F, KeyframeAnimations.posVec(0.0F, -13.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
					new Keyframe(12.0F, KeyframeAnimations.posVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR)}))
			.build();

	/**
	 * Kept for root(), through which the animation finds parts by name. Only the six injections
	 * get fields, because lid and ray are reached by name alone.
	 */
	private final ModelPart root;
	public final ModelPart injection1;
	public final ModelPart injection2;
	public final ModelPart injection3;
	public final ModelPart injection4;
	public final ModelPart injection5;
	public final ModelPart injection6;

	public VitaRayChamberModel(ModelPart root) {
		this.root = root;
		// getChild fails on a missing name, so every name here must match one added in
		// createBodyLayer. The injections are nested under emitter, which is nested under chamber.
		ModelPart chamber = root.getChild("chamber");
		ModelPart emitter = chamber.getChild("emitter");
		this.injection1 = emitter.getChild("injection1");
		this.injection2 = emitter.getChild("injection2");
		this.injection3 = emitter.getChild("injection3");
		this.injection4 = emitter.getChild("injection4");
		this.injection5 = emitter.getChild("injection5");
		this.injection6 = emitter.getChild("injection6");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The base box runs from -3 to 0 on Y under an offset of 24, so its bottom lies at model Y
		// 24. It runs from -8 to 24 on Z, 32 units long. Side rails line it, and at the far end
		// two posts and a crossbar rise to -32.
		PartDefinition chamber = partdefinition.addOrReplaceChild("chamber", CubeListBuilder.create().texOffs(0, 0).addBox(-8.0F, -3.0F, -8.0F, 16.0F, 3.0F, 32.0F, new CubeDeformation(0.0F))
				.texOffs(0, 35).addBox(-6.0F, -5.0F, -6.0F, 12.0F, 2.0F, 28.0F, new CubeDeformation(0.0F))
				.texOffs(0, 65).addBox(-8.0F, -10.0F, -8.0F, 1.5F, 7.0F, 32.0F, new CubeDeformation(0.0F))
				.texOffs(0, 65).addBox(6.5F, -10.0F, -8.0F, 1.5F, 7.0F, 32.0F, new CubeDeformation(0.0F))
				.texOffs(96, 0).addBox(-8.0F, -30.0F, 20.0F, 2.0F, 27.0F, 4.0F, new CubeDeformation(0.0F))
				.texOffs(96, 0).addBox(6.0F, -30.0F, 20.0F, 2.0F, 27.0F, 4.0F, new CubeDeformation(0.0F))
				.texOffs(68, 65).addBox(-8.0F, -32.0F, 20.0F, 16.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));

		// Glass lid hinged at the head end; modelled open
		chamber.addOrReplaceChild("lid", CubeListBuilder.create().texOffs(0, 65).addBox(-6.5F, -1.0F, -30.0F, 13.0F, 1.0F, 30.0F, new CubeDeformation(0.0F))
				.texOffs(68, 72).addBox(-6.5F, -1.0F, -30.5F, 13.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -17.0F, 22.0F, -1.0036F, 0.0F, 0.0F));

		// Hangs at Y -28 in chamber space, just under the crossbar posts; its 10 by 24 box spans Z
		// -2 to 22 there, over the bed.
		PartDefinition emitter = chamber.addOrReplaceChild("emitter", CubeListBuilder.create().texOffs(60, 100).addBox(-5.0F, -2.0F, -12.0F, 10.0F, 2.0F, 24.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -28.0F, 10.0F));

		// A zero-height box matching the emitter's 10 by 24 footprint, half a unit below it.
		// PRIMING moves it 13 units down and back twice between 4.5 s and 12.0 s: three legs of 2
		// s and a last leg of 1.5 s.
		emitter.addOrReplaceChild("ray", CubeListBuilder.create().texOffs(0, 104).addBox(-5.0F, 0.0F, -12.0F, 10.0F, 0.0F, 24.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.5F, 0.0F));

		// A two-by-three grid: X at -3 and 3, Z at -9, -2 and 5, seven units apart, with
		// odd-numbered injections on the -X side.
		addInjection(emitter, "injection1", -3.0F, -9.0F);
		addInjection(emitter, "injection2", 3.0F, -9.0F);
		addInjection(emitter, "injection3", -3.0F, -2.0F);
		addInjection(emitter, "injection4", 3.0F, -2.0F);
		addInjection(emitter, "injection5", -3.0F, 5.0F);
		addInjection(emitter, "injection6", 3.0F, 5.0F);

		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * Each injection is a 1 by 4 by 1 body with a 0.3-wide needle 1.5 long beneath it, placed on
	 * the emitter by x and z only.
	 */
	private static void addInjection(PartDefinition emitter, String name, float x, float z) {
		emitter.addOrReplaceChild(name, CubeListBuilder.create().texOffs(112, 0).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(112, 6).addBox(-0.15F, 4.0F, -0.15F, 0.3F, 1.5F, 0.3F, new CubeDeformation(0.0F)), PartPose.offset(x, 0.0F, z));
	}

	/** An injection lowers towards the occupant, holds while it injects, and rises again. */
	private static AnimationChannel injectionChannel(float start) {
		// The part rests until start, drops 6 units in 0.5 s, holds for 0.5 s and rises in 0.4 s,
		// 1.4 s in all. PRIMING staggers the starts by 0.3 s, so injection6, starting at 3.1 s, is
		// back up at 4.5 s, just as the ray begins to move.
		return new AnimationChannel(AnimationChannel.Targets.POSITION, new Keyframe[]{
				new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
				new Keyframe(start, KeyframeAnimations.posVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
				new Keyframe(start + 0.5F, KeyframeAnimations.posVec(0.0F, -6.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
				new Keyframe(start + 1.0F, KeyframeAnimations.posVec(0.0F, -6.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
				new Keyframe(start + 1.4F, KeyframeAnimations.posVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR)});
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Animated by the block-entity renderer through animate(...)
	}

	/** Public so that the block-entity renderer can drive the animation. */
	@Override
	public void animate(AnimationState animationState, AnimationDefinition animationDefinition, float ageInTicks) {
		// Only widens access; the inherited method samples the keyframes for the given state and
		// time.
		super.animate(animationState, animationDefinition, ageInTicks);
	}

	@Override
	public ModelPart root() {
		return this.root;
	}
}
