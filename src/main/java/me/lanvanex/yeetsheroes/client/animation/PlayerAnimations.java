/*
 * Holds ready-built keyframe animations for a humanoid model, as immutable static constants shared
 * by any code that reads them. Each one uses AnimationDefinition.Builder: it sets a length in
 * seconds, adds one or more channels per named part, then calls build(). Every channel names a
 * part such as "RightArm", and that name must match a part in the model it is applied to. No
 * definition here calls looping(), so repeating one is up to whatever plays it.
 */
package me.lanvanex.yeetsheroes.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe times are seconds from the start, and angles are given in degrees through degreeVec.
 * Every keyframe interpolates linearly, so the value between two keyframes moves in a straight
 * line.
 */
public class PlayerAnimations {
    /**
     * Swings the right arm from rest to a raised pose in 0.0833 seconds, which is the length and
     * also the time of the last keyframe. Linear interpolation at the halfway time of about 0.0417
     * seconds gives roughly (-43.79, 0.32, -7.49) degrees, half of each final angle.
     */
    public static final AnimationDefinition RIGHT_ARM_LIFT = AnimationDefinition.Builder.withLength(0.0833F).addAnimation("RightArm", new AnimationChannel(AnimationChannel.Targets.ROTATION,
			new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.0833F, KeyframeAnimations.degreeVec(-87.5851F, 0.6469F, -14.9864F), AnimationChannel.Interpolations.LINEAR)
	})).build();

    /**
     * Mirrors RIGHT_ARM_LIFT for the left arm. The X and Y angles are the same, and only the Z
     * angle flips sign (+14.9864 instead of -14.9864), so the two arms swing outward
     * symmetrically.
     */
    public static final AnimationDefinition LEFT_ARM_LIFT = AnimationDefinition.Builder.withLength(0.0833F).addAnimation("LeftArm", new AnimationChannel(AnimationChannel.Targets.ROTATION,
			new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.0833F, KeyframeAnimations.degreeVec(-87.5851F, 0.6469F, 14.9864F), AnimationChannel.Interpolations.LINEAR)
	})).build();

    /**
     * Gives a slight sway to the arms and legs over 0.75 seconds, with keyframes every 0.25
     * seconds. For each part, the keyframe at 0.75 repeats the one at 0.0. The pose therefore ends
     * where it began, and a restart from zero does not jump. If you change a first keyframe,
     * change the last one to match, or the pose will snap when the animation starts over.
     */
    public static final AnimationDefinition FLIGHT = AnimationDefinition.Builder.withLength(0.75F).addAnimation("RightArm", new AnimationChannel(AnimationChannel.Targets.ROTATION,
			new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(-7.2107F, -2.3566F, 5.2638F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.25F, KeyframeAnimations.degreeVec(2.5754F, 0.8896F, 7.8426F), AnimationChannel.Interpolations.LINEAR),
		new Keyframe(0.5F, KeyframeAnimations.degreeVec(-2.5F, 0.0F, 2.5F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.75F, KeyframeAnimations.degreeVec(-7.2107F, -2.3566F, 5.2638F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("LeftArm", new AnimationChannel(AnimationChannel.Targets.ROTATION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(3.7972F, -12.4471F, -5.0041F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.25F, KeyframeAnimations.degreeVec(-6.8318F, -15.0944F, -2.5919F), AnimationChannel.Interpolations.LINEAR),
		new Keyframe(0.5F, KeyframeAnimations.degreeVec(-7.5374F, -4.9238F, 0.8704F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.75F, KeyframeAnimations.degreeVec(3.7972F, -12.4471F, -5.0041F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("RightLeg", new AnimationChannel(AnimationChannel.Targets.ROTATION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(2.4976F, -0.109F, 2.4976F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.25F, KeyframeAnimations.degreeVec(5.0024F, 2.4976F, 0.1091F), AnimationChannel.Interpolations.LINEAR),
		new Keyframe(0.5F, KeyframeAnimations.degreeVec(4.7972F, -5.1949F, 2.0638F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.75F, KeyframeAnimations.degreeVec(2.4976F, -0.109F, 2.4976F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("LeftLeg", new AnimationChannel(AnimationChannel.Targets.ROTATION,
			new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(4.9953F, 0.2178F, -2.4905F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.25F, KeyframeAnimations.degreeVec(2.504F, -4.7774F, -2.7087F), AnimationChannel.Interpolations.LINEAR),
		new Keyframe(0.5F, KeyframeAnimations.degreeVec(7.2838F, 2.8001F, -2.153F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.75F, KeyframeAnimations.degreeVec(4.9953F, 0.2178F, -2.4905F), AnimationChannel.Interpolations.LINEAR)
	})).build();
	
	/**
	 * Keeps the figure in one tilted pose over 1.5 seconds, with a small drift in the limbs. Each
	 * part gets two calls for the same name: one adds a position channel and the other a rotation
	 * channel, and both are kept. A position channel with a single keyframe holds its offset for
	 * the whole animation, such as (0, -20, -8) for the head and body. The rotation channels put
	 * the body at 90 degrees on the X axis and the limbs near it. Their last keyframes equal their
	 * first. Halfway to 0.5 seconds, the right arm is at (95.0, -1.25, -0.055) degrees.
	 */
	public static final AnimationDefinition GLIDING = AnimationDefinition.Builder.withLength(1.5F).addAnimation("Head", new AnimationChannel(AnimationChannel.Targets.POSITION,
			new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, -20.0F, -8.0F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("Head", new AnimationChannel(AnimationChannel.Targets.ROTATION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(85.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("Body", new AnimationChannel(AnimationChannel.Targets.POSITION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, -20.0F, -8.0F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("Body", new AnimationChannel(AnimationChannel.Targets.ROTATION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(90.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("RightArm", new AnimationChannel(AnimationChannel.Targets.POSITION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, -18.0F, -6.0F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("RightArm", new AnimationChannel(AnimationChannel.Targets.ROTATION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(92.5F, -2.5F, -0.11F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.5F, KeyframeAnimations.degreeVec(97.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
		new Keyframe(1.0F, KeyframeAnimations.degreeVec(95.01F, -2.48F, -0.33F), AnimationChannel.Interpolations.LINEAR), new Keyframe(1.5F, KeyframeAnimations.degreeVec(92.5F, -2.5F, -0.11F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("LeftArm", new AnimationChannel(AnimationChannel.Targets.POSITION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, -18.0F, -6.0F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("LeftArm", new AnimationChannel(AnimationChannel.Targets.ROTATION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(92.5F, 2.5F, 0.11F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.5F, KeyframeAnimations.degreeVec(95.0F, 2.5F, 0.11F), AnimationChannel.Interpolations.LINEAR),
		new Keyframe(1.0F, KeyframeAnimations.degreeVec(97.52F, 4.98F, 0.44F), AnimationChannel.Interpolations.LINEAR), new Keyframe(1.5F, KeyframeAnimations.degreeVec(92.5F, 2.5F, 0.11F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("RightLeg", new AnimationChannel(AnimationChannel.Targets.POSITION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, -8.0F, 4.0F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("RightLeg", new AnimationChannel(AnimationChannel.Targets.ROTATION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(95.0F, -2.49F, -0.22F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.5F, KeyframeAnimations.degreeVec(97.5F, -2.49F, -0.22F), AnimationChannel.Interpolations.LINEAR),
		new Keyframe(1.0F, KeyframeAnimations.degreeVec(95.03F, -4.97F, -0.55F), AnimationChannel.Interpolations.LINEAR), new Keyframe(1.5F, KeyframeAnimations.degreeVec(95.0F, -2.49F, -0.22F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("LeftLeg", new AnimationChannel(AnimationChannel.Targets.POSITION,
		new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, -8.0F, 4.0F), AnimationChannel.Interpolations.LINEAR)
	})).addAnimation("LeftLeg", new AnimationChannel(AnimationChannel.Targets.ROTATION,
			new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.degreeVec(95.0F, 2.49F, 0.22F), AnimationChannel.Interpolations.LINEAR), new Keyframe(0.5F, KeyframeAnimations.degreeVec(100.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.LINEAR),
			new Keyframe(1.0F, KeyframeAnimations.degreeVec(97.51F, 2.48F, 0.33F), AnimationChannel.Interpolations.LINEAR), new Keyframe(1.5F, KeyframeAnimations.degreeVec(95.0F, 2.49F, 0.22F), AnimationChannel.Interpolations.LINEAR)
	})).build();
}
