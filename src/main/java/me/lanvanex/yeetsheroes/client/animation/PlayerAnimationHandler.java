/*
 * Extends the player model so that, after the vanilla pose is computed, keyframed flight, gliding,
 * arm-lift and beam animations overwrite parts of the pose, depending on which animations the
 * client-side manager reports active for the player. Arms that are punching or using an item are
 * left out of flight and arm-lift animations. For gliding, and for beam while fall-flying or
 * swimming, the whole body is then tilted from the player's motion. The constructor captures each
 * part's starting pose. In each setupAnim call, applyAnimationToPart records the bones it touched,
 * and resetNonAnimatedParts then restores any bone that was animated in an earlier frame but not
 * in this one.
 */
package me.lanvanex.yeetsheroes.client.animation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PlayerAnimationHandler<T extends Player> extends PlayerModel<T> {
    // Store initial positions of all body parts
    private final Map<String, Vector3f> initialPositions = new HashMap<>();
    /**
     * Scale baseline per part name; scale channels are added to it, so a zero scale delta keeps
     * the part at its built size.
     */
    private final Map<String, Vector3f> initialScales = new HashMap<>();
    /**
     * Rotation baseline per part name, used only when resetNonAnimatedParts restores a part that
     * has stopped being animated.
     */
    private final Map<String, Vector3f> initialRotations = new HashMap<>();

    // Track which parts are animated this frame
    private final Set<String> animatedPartsThisFrame = new HashSet<>();

    // Parts of this shared model instance animated in earlier frames that have not been reset yet
    private final Set<String> recentlyAnimatedOnModel = new HashSet<>();

    /**
     * The parent constructor must run first so the part fields exist; their pose as built from
     * root becomes the baseline, before any setupAnim has moved them.
     */
    public PlayerAnimationHandler(ModelPart root, boolean slim) {
        super(root, slim);

        // Store initial values for all body parts
        storeInitialState("Head", this.head);
        // These six names are the only keys in the baseline maps, so they are the only bones that
        // can be reset or given position and scale offsets.
        storeInitialState("Body", this.body);
        storeInitialState("RightArm", this.rightArm);
        storeInitialState("LeftArm", this.leftArm);
        storeInitialState("RightLeg", this.rightLeg);
        storeInitialState("LeftLeg", this.leftLeg);
    }

    /**
     * Copies the values into new vectors, so later changes to the part do not change the stored
     * baseline.
     */
    private void storeInitialState(String partName, ModelPart part) {
        initialPositions.put(partName, new Vector3f(part.x, part.y, part.z));
        initialScales.put(partName, new Vector3f(part.xScale, part.yScale, part.zScale));
        initialRotations.put(partName, new Vector3f(part.xRot, part.yRot, part.zRot));
    }

    /**
     * Runs in a fixed order: vanilla pose, clear the per-frame tracking, apply the animation
     * blocks, then reset. Later blocks overwrite parts set by earlier ones; an active arm lift,
     * for example, replaces the flight pose on that arm.
     */
    @Override
    public void setupAnim(T player, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Must come first, because every animation below writes over the angles that vanilla
        // computes here.
        super.setupAnim(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Clear animated parts tracking
        animatedPartsThisFrame.clear();

        // Check for conflicts with physical actions
        boolean isPunching = player.getAttackAnim(ageInTicks) > 0.0F;
        // Only the main arm is treated as punching, since getAttackAnim gives no hand.
        boolean isUsingItem = player.isUsingItem();
        InteractionHand usedHand = isUsingItem ? player.getUsedItemHand() : null;

        // With the left arm as main arm, the main hand is drawn on the left, so the hand-to-side
        // mapping below flips.
        HumanoidArm mainArm = player.getMainArm();
        boolean isRightArmPunching = isPunching && mainArm == HumanoidArm.RIGHT;
        boolean isLeftArmPunching = isPunching && mainArm == HumanoidArm.LEFT;

        // Maps the used hand onto the arm that holds it: the right arm is busy with the main hand
        // when the main arm is right, or with the off hand when the main arm is left.
        boolean isRightArmUsing = isUsingItem && (
                (usedHand == InteractionHand.MAIN_HAND && mainArm == HumanoidArm.RIGHT) ||
                        (usedHand == InteractionHand.OFF_HAND && mainArm == HumanoidArm.LEFT)
        );
        boolean isLeftArmUsing = isUsingItem && (
                (usedHand == InteractionHand.MAIN_HAND && mainArm == HumanoidArm.LEFT) ||
                        (usedHand == InteractionHand.OFF_HAND && mainArm == HumanoidArm.RIGHT)
        );

        // Get player's vanilla rotations in radians
        float pitchRadians = headPitch * 0.017453292f;  // Convert to radians
        // 0.017453292 is pi/180, so a head yaw of 90 degrees becomes about 1.5708 radians.
        float yawRadians = netHeadYaw * 0.017453292f;   // Convert to radians

        // Calculate partial tick for smooth interpolation
        float partialTick = ageInTicks - player.tickCount;

        // Flight animation
        if (ClientPlayerAnimationManager.isPlayerAnimationActive(player, ServerPlayerAnimationManager.AnimationType.FLIGHT)) {
            // holdLastFrame is false, so the flight clip loops over its length.
            float animProgress = ClientPlayerAnimationManager.getPlayerAnimationProgress(player, ServerPlayerAnimationManager.AnimationType.FLIGHT);

            // A busy arm keeps its vanilla swing or item pose instead of the flight pose.
            if (!isRightArmPunching && !isRightArmUsing) {
                applyAnimationToPart(this.rightArm, PlayerAnimations.FLIGHT, animProgress, "RightArm", false);
            }
            if (!isLeftArmPunching && !isLeftArmUsing) {
                applyAnimationToPart(this.leftArm, PlayerAnimations.FLIGHT, animProgress, "LeftArm", false);
            }

            // Legs are never busy, so they always take the flight pose.
            applyAnimationToPart(this.rightLeg, PlayerAnimations.FLIGHT, animProgress, "RightLeg", false);
            applyAnimationToPart(this.leftLeg, PlayerAnimations.FLIGHT, animProgress, "LeftLeg", false);

            // Sync overlay layers
            this.rightSleeve.copyFrom(this.rightArm);
            // The overlay layers are separate parts, so they must copy the animated limbs or they
            // would stay in the vanilla pose.
            this.leftSleeve.copyFrom(this.leftArm);
            this.rightPants.copyFrom(this.rightLeg);
            this.leftPants.copyFrom(this.leftLeg);
        }

        // Gliding does not check punching or item use, so every limb, the head and the body take
        // the glide pose.
        if (ClientPlayerAnimationManager.isPlayerAnimationActive(player, ServerPlayerAnimationManager.AnimationType.GLIDING)) {
            float animProgress = ClientPlayerAnimationManager.getPlayerAnimationProgress(player, ServerPlayerAnimationManager.AnimationType.GLIDING);

            applyAnimationToPart(this.rightArm, PlayerAnimations.GLIDING, animProgress, "RightArm", false);
            applyAnimationToPart(this.leftArm, PlayerAnimations.GLIDING, animProgress, "LeftArm", false);
            applyAnimationToPart(this.head, PlayerAnimations.GLIDING, animProgress, "Head", false);
            applyAnimationToPart(this.body, PlayerAnimations.GLIDING, animProgress, "Body", false);

            applyAnimationToPart(this.rightLeg, PlayerAnimations.GLIDING, animProgress, "RightLeg", false);
            applyAnimationToPart(this.leftLeg, PlayerAnimations.GLIDING, animProgress, "LeftLeg", false);

            // Calculate motion-based rotation with smooth interpolation
            Vec3 currentMotion = player.getDeltaMovement();
            // When the x position has not changed since the last tick, the current velocity is
            // used in place of a position delta.
            Vec3 previousMotion = player.xOld != player.getX() ?
                    new Vec3(player.getX() - player.xOld, player.getY() - player.yOld, player.getZ() - player.zOld) :
                    currentMotion;
            // Blends from last tick's movement to the current velocity by the fraction of a tick
            // elapsed, so the tilt changes smoothly between ticks.
            Vec3 motion = previousMotion.lerp(currentMotion, partialTick);

            // Example: falling 0.5 per tick while moving 0.5 horizontally gives atan2(0.5, 0.5), a
            // pitch of about 0.785 radians; level flight gives 0.
            double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
            double verticalSpeed = motion.y;

            // Calculate pitch based on vertical velocity (ascending/descending)
            float targetPitchChange = (float) Math.atan2(-verticalSpeed, horizontalSpeed);

            // Calculate roll based on horizontal movement direction relative to player's yaw
            float targetRollChange = 0.0f;
            // Below this speed the horizontal direction is too small to measure reliably, so the
            // roll stays 0.
            if (horizontalSpeed > 0.001) {
                float velocityYaw = (float) Math.atan2(motion.z, motion.x);
                // Shifts the atan2 angle by a quarter turn into the player's yaw convention.
                // Java's float % keeps the sign of the dividend, so the next line wraps negatives.
                // Example: motion along +x gives 0 - pi/2 = -pi/2, which becomes 3pi/2.
                velocityYaw = (velocityYaw - (float)Math.PI / 2.0f) % (2.0f * (float)Math.PI);
                if (velocityYaw < 0) velocityYaw += 2.0f * (float)Math.PI;

                // getYRot is in degrees and is not wrapped here; the remainder below absorbs whole
                // turns.
                float playerYaw = player.getYRot() * 0.017453292f;

                float yawDiff = playerYaw - velocityYaw;
                // Wraps the difference into the range [-pi, pi), so facing 0.2 radians left of the
                // travel direction gives 0.2, not 0.2 - 2pi.
                yawDiff = (yawDiff + (float)Math.PI) % (2.0f * (float)Math.PI);
                if (yawDiff < 0) yawDiff += 2.0f * (float)Math.PI;
                yawDiff = yawDiff - (float)Math.PI;

                // Roll is capped at pi/6, about 0.5236 radians or 30 degrees; a yaw difference of
                // 1.0 is clamped to 0.5236.
                float maxRoll = (float)Math.PI / 6.0f;
                targetRollChange = Mth.clamp(yawDiff, -maxRoll, maxRoll);
            }

            // Apply rotation to all body parts using Quaternionf
            applyBodyRotation(targetPitchChange, 0.0f, targetRollChange);

            // Sync overlays
            this.hat.copyFrom(this.head);
            // The body tilt moved every part, so each overlay is copied again after it.
            this.jacket.copyFrom(this.body);
            this.rightSleeve.copyFrom(this.rightArm);
            this.leftSleeve.copyFrom(this.leftArm);
            this.rightPants.copyFrom(this.rightLeg);
            this.leftPants.copyFrom(this.leftLeg);
        }

        // The arm lift is skipped for a busy left arm, leaving its vanilla pose in place.
        if (ClientPlayerAnimationManager.isPlayerAnimationActive(player, ServerPlayerAnimationManager.AnimationType.LEFT_ARM_LIFT) && !isLeftArmPunching && !isLeftArmUsing) {
            float animProgress = ClientPlayerAnimationManager.getPlayerAnimationProgress(player, ServerPlayerAnimationManager.AnimationType.LEFT_ARM_LIFT);
            // holdLastFrame true clamps the clip at its last keyframe, so the arm stays raised
            // rather than looping.
            applyAnimationToPart(this.leftArm, PlayerAnimations.LEFT_ARM_LIFT, animProgress, "LeftArm", true);

            // Add vanilla rotations on top
            this.leftArm.xRot += pitchRadians;
            // Adding the head's pitch and yaw makes the raised arm follow where the player looks.
            this.leftArm.yRot += yawRadians;

            this.leftSleeve.copyFrom(this.leftArm);
        }

        // Mirrors the left-arm block; only the sleeve on that side is synced.
        if (ClientPlayerAnimationManager.isPlayerAnimationActive(player, ServerPlayerAnimationManager.AnimationType.RIGHT_ARM_LIFT) && !isRightArmPunching && !isRightArmUsing) {
            float animProgress = ClientPlayerAnimationManager.getPlayerAnimationProgress(player, ServerPlayerAnimationManager.AnimationType.RIGHT_ARM_LIFT);
            applyAnimationToPart(this.rightArm, PlayerAnimations.RIGHT_ARM_LIFT, animProgress, "RightArm", true);

            // Add vanilla rotations on top
            this.rightArm.xRot += pitchRadians;
            this.rightArm.yRot += yawRadians;

            this.rightSleeve.copyFrom(this.rightArm);
        }

        // The beam reuses the gliding clip and tilt only while fall-flying or swimming; otherwise
        // it changes only the head.
        if (ClientPlayerAnimationManager.isPlayerAnimationActive(player, ServerPlayerAnimationManager.AnimationType.BEAM)) {
            // getSwimAmount is given the partial tick, so the swim blend is checked at this
            // frame's point between ticks.
            if (player.isFallFlying() || player.getSwimAmount(partialTick) > 0.0f) {
                float animProgress = ClientPlayerAnimationManager.getPlayerAnimationProgress(player, ServerPlayerAnimationManager.AnimationType.BEAM);

                // Apply gliding body poses
                applyAnimationToPart(this.rightArm, PlayerAnimations.GLIDING, animProgress, "RightArm", false);
                applyAnimationToPart(this.leftArm, PlayerAnimations.GLIDING, animProgress, "LeftArm", false);
                applyAnimationToPart(this.head, PlayerAnimations.GLIDING, animProgress, "Head", false);
                applyAnimationToPart(this.body, PlayerAnimations.GLIDING, animProgress, "Body", false);

                applyAnimationToPart(this.rightLeg, PlayerAnimations.GLIDING, animProgress, "RightLeg", false);
                applyAnimationToPart(this.leftLeg, PlayerAnimations.GLIDING, animProgress, "LeftLeg", false);

                // Apply full body rotation with yaw-based roll
                Vec3 currentMotion = player.getDeltaMovement();
                // Same motion-based tilt as the gliding block, including its position-delta
                // fallback and tick interpolation.
                Vec3 previousMotion = player.xOld != player.getX() ?
                        new Vec3(player.getX() - player.xOld, player.getY() - player.yOld, player.getZ() - player.zOld) :
                        currentMotion;
                Vec3 motion = previousMotion.lerp(currentMotion, partialTick);

                double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
                double verticalSpeed = motion.y;

                // Calculate pitch based on vertical velocity (ascending/descending)
                float targetPitchChange = (float) Math.atan2(-verticalSpeed, horizontalSpeed);

                // Calculate roll based on horizontal movement direction relative to player's yaw
                float targetRollChange = 0.0f;
                // Same 0.001 speed threshold and 30-degree roll cap as in gliding.
                if (horizontalSpeed > 0.001) {
                    float velocityYaw = (float) Math.atan2(motion.z, motion.x);
                    velocityYaw = (velocityYaw - (float)Math.PI / 2.0f) % (2.0f * (float)Math.PI);
                    if (velocityYaw < 0) velocityYaw += 2.0f * (float)Math.PI;

                    float playerYaw = player.getYRot() * 0.017453292f;

                    float yawDiff = playerYaw - velocityYaw;
                    yawDiff = (yawDiff + (float)Math.PI) % (2.0f * (float)Math.PI);
                    if (yawDiff < 0) yawDiff += 2.0f * (float)Math.PI;
                    yawDiff = yawDiff - (float)Math.PI;

                    float maxRoll = (float)Math.PI / 6.0f;
                    targetRollChange = Mth.clamp(yawDiff, -maxRoll, maxRoll);
                }

                // Apply rotation to all body parts using Quaternionf
                applyBodyRotation(targetPitchChange, 0.0f, targetRollChange);
            }

            // Runs whether or not the body was tilted, and replaces any tilt or clip rotation on
            // the head with the plain look angles and no roll.
            this.head.xRot = pitchRadians;
            this.head.yRot = yawRadians;
            this.head.zRot = 0.0f;

            // Sync overlays
            this.hat.copyFrom(this.head);
            this.jacket.copyFrom(this.body);
            this.rightSleeve.copyFrom(this.rightArm);
            this.leftSleeve.copyFrom(this.leftArm);
            this.rightPants.copyFrom(this.rightLeg);
            this.leftPants.copyFrom(this.leftLeg);
        }

        // Reset any body parts that weren't animated this frame
        resetNonAnimatedParts();
    }

    /**
     * Visits the six stored names. A bone that was animated this frame is marked as recently
     * animated. A bone that was not is restored only if that mark existed, because remove returns
     * true just once. Example: animated in frame N, not in N+1, so it is restored in N+1; in N+2
     * it is left to vanilla.
     */
    private void resetNonAnimatedParts() {
        // Iteration order of the HashMap keys does not matter, since each part is handled on its
        // own.
        for (String partName : initialPositions.keySet()) {
            // Bones reach this set only through applyAnimationToPart, so
            // applyExtraLimbRotationAnimation never marks a part here.
            if (animatedPartsThisFrame.contains(partName)) {
                // Track it
                recentlyAnimatedOnModel.add(partName);
                continue;
            }

            // If it was animated earlier but not this frame, reset exactly once
            if (recentlyAnimatedOnModel.remove(partName)) {
                // Returns null only for names outside the six keys; the check guards against a
                // mismatch between these names and the maps.
                ModelPart part = getPartByName(partName);
                if (part != null) {
                    Vector3f initialPos = initialPositions.get(partName);
                    part.x = initialPos.x();
                    part.y = initialPos.y();
                    part.z = initialPos.z();

                    Vector3f initialScale = initialScales.get(partName);
                    part.xScale = initialScale.x();
                    part.yScale = initialScale.y();
                    part.zScale = initialScale.z();

                    Vector3f initialRot = initialRotations.get(partName);
                    part.xRot = initialRot.x();
                    part.yRot = initialRot.y();
                    part.zRot = initialRot.z();
                }
            }
        }
    }

    /**
     * The names must match those used in the constructor, or the reset would find no part.
     */
    private ModelPart getPartByName(String name) {
        return switch (name) {
            case "Head" -> this.head;
            case "Body" -> this.body;
            case "RightArm" -> this.rightArm;
            case "LeftArm" -> this.leftArm;
            case "RightLeg" -> this.rightLeg;
            case "LeftLeg" -> this.leftLeg;
            default -> null;
        };
    }

    // Define the center point around which the entire body rotates (pelvis/waist level)
    private static final org.joml.Vector3f BODY_CENTER = new org.joml.Vector3f(0.0f, 12.0f, 0.0f);

    /**
     * The quaternion composes X, then Y, then Z, so a vector is rolled about Z first, then yawed,
     * then pitched. It is built once and shared by all six parts.
     */
    private void applyBodyRotation(float pitch, float yaw, float roll) {
        // Create rotation quaternion
        org.joml.Quaternionf rotation = new org.joml.Quaternionf()
                .rotateX(pitch)
                .rotateY(yaw)
                .rotateZ(roll);

        // Rotate positions of all body parts around the body center using Quaternionf
        rotatePartAroundCenter(this.head, BODY_CENTER, rotation);
        // Rotates each part's current pivot, including any animated offset, so this must run after
        // the clips are applied.
        rotatePartAroundCenter(this.body, BODY_CENTER, rotation);
        rotatePartAroundCenter(this.rightArm, BODY_CENTER, rotation);
        rotatePartAroundCenter(this.leftArm, BODY_CENTER, rotation);
        rotatePartAroundCenter(this.rightLeg, BODY_CENTER, rotation);
        rotatePartAroundCenter(this.leftLeg, BODY_CENTER, rotation);

        // Also apply the rotation to each part's internal rotation values
        this.head.xRot += pitch;
        // Adds the same angles to each part's own rotation, so the part turns along with its moved
        // pivot.
        this.head.yRot += yaw;
        this.head.zRot += roll;

        this.body.xRot += pitch;
        this.body.yRot += yaw;
        this.body.zRot += roll;

        this.rightArm.xRot += pitch;
        this.rightArm.yRot += yaw;
        this.rightArm.zRot += roll;

        this.leftArm.xRot += pitch;
        this.leftArm.yRot += yaw;
        this.leftArm.zRot += roll;

        this.rightLeg.xRot += pitch;
        this.rightLeg.yRot += yaw;
        this.rightLeg.zRot += roll;

        this.leftLeg.xRot += pitch;
        this.leftLeg.yRot += yaw;
        this.leftLeg.zRot += roll;
    }

    /**
     * Example: the head pivot at (0, 0, 0) with the center at (0, 12, 0) is (0, -12, 0) relative
     * to it; a pitch of pi/2 turns that to (0, 0, -12), and adding the center back gives (0, 12,
     * -12).
     */
    private void rotatePartAroundCenter(ModelPart part, org.joml.Vector3f center, org.joml.Quaternionf rotation) {
        // Get the part's position relative to the center
        org.joml.Vector3f partPos = new org.joml.Vector3f(part.x, part.y, part.z);
        // Subtracting the center first makes the rotation happen about BODY_CENTER rather than the
        // model origin.
        partPos.sub(center);

        // Apply rotation using Quaternionf
        partPos.rotate(rotation);

        // Move back from center
        partPos.add(center);

        // Update part position
        part.x = partPos.x();
        // Only the pivot moves; the part's rotation angles are changed by the caller.
        part.y = partPos.y();
        part.z = partPos.z();
    }

    /**
     * Returns null for a channel with no keyframes; otherwise returns the value at the given time,
     * blended linearly between the two surrounding keyframes whatever interpolation each keyframe
     * names.
     */
    private static Vector3f interpolateChannel(AnimationChannel channel,
                                               AnimationDefinition definition, float timeSeconds, boolean holdLastFrame) {
        Keyframe[] keyframes = channel.keyframes();
        // Callers skip a null result, so an empty channel leaves the part unchanged.
        if (keyframes.length == 0) return null;

        // Use the definition's animation length
        float animLength = definition.lengthInSeconds();

        // Normalize time if not holding
        float effectiveTime = timeSeconds;
        // Looping mode wraps time into [0, length). Example: length 2.0 and time 5.5 gives 1.5,
        // and time -0.5 gives -0.5 + 2 = 1.5.
        if (!holdLastFrame && animLength > 0) {
            effectiveTime = timeSeconds % animLength;
            if (effectiveTime < 0) {
                effectiveTime += animLength;
            }
        } else {
            // Clamp to the last keyframe when holding
            float lastTimestamp = keyframes[keyframes.length - 1].timestamp();
            // Holding, or a length of zero or less, clamps only from above; an earlier time is
            // handled by the search below.
            effectiveTime = Math.min(effectiveTime, lastTimestamp);
        }

        // Linear search for current keyframe pair
        Keyframe prev = keyframes[0];
        // These defaults remain when no pair brackets the time, as before the first keyframe; t is
        // then clamped to 0 or 1, giving the first or last keyframe's value.
        Keyframe next = keyframes[keyframes.length - 1];

        // The first bracketing pair wins, so at a timestamp shared by two keyframes the earlier
        // pair is used.
        for (int i = 0; i < keyframes.length - 1; i++) {
            if (effectiveTime >= keyframes[i].timestamp() && effectiveTime <= keyframes[i + 1].timestamp()) {
                prev = keyframes[i];
                next = keyframes[i + 1];
                break;
            }
        }

        // Interpolate between keyframes; keyframes sharing a timestamp give no span to divide by
        float span = next.timestamp() - prev.timestamp();
        // Example: keyframes at 0s (0, 0, 0) and 1s (10, 0, 0) at time 0.25 give t = 0.25 and the
        // result (2.5, 0, 0).
        float t = span > 0.0f ? (effectiveTime - prev.timestamp()) / span : 0.0f;
        t = Mth.clamp(t, 0.0f, 1.0f);

        // Return interpolated delta
        Vector3f prevVec = prev.target();
        Vector3f nextVec = next.target();

        // Returns a new vector, so the keyframe's own target is not changed.
        return new Vector3f(
                Mth.lerp(t, prevVec.x(), nextVec.x()),
                Mth.lerp(t, prevVec.y(), nextVec.y()),
                Mth.lerp(t, prevVec.z(), nextVec.z())
        );
    }

    /**
     * Rotation channels set absolute angles, while position and scale channels add to the stored
     * baseline. For those two channels, boneName must be one of the six stored names. A bone
     * absent from the clip is left as it is and is not marked animated.
     */
    public void applyAnimationToPart(ModelPart part, AnimationDefinition definition,
                                    float timeSeconds, String boneName, boolean holdLastFrame) {
        List<AnimationChannel> boneChannel = definition.boneAnimations().get(boneName);
        // No entry for this bone means the clip does not move it, so vanilla or earlier values
        // stay.
        if (boneChannel == null) return;

        // Marks the bone even if all of its channels turn out empty, which still keeps it out of
        // this frame's reset.
        animatedPartsThisFrame.add(boneName);

        for (AnimationChannel channel : boneChannel) {
            Vector3f result = interpolateChannel(channel, definition, timeSeconds, holdLastFrame);
            if (result == null) continue;

            // Rotation replaces the vanilla angles rather than adding to them.
            if (channel.target() == AnimationChannel.Targets.ROTATION) {
                part.xRot = result.x();
                part.yRot = result.y();
                part.zRot = result.z();
            } else if (channel.target() == AnimationChannel.Targets.POSITION) {
                // Adding to the baseline rather than the current value keeps offsets from piling
                // up over frames.
                Vector3f initialPos = initialPositions.get(boneName);
                part.x = initialPos.x() + result.x();
                part.y = initialPos.y() + result.y();
                part.z = initialPos.z() + result.z();
            } else if (channel.target() == AnimationChannel.Targets.SCALE) {
                Vector3f initialScale = initialScales.get(boneName);
                // A scale delta of 0.5 on a baseline of 1 gives 1.5.
                part.xScale = initialScale.x() + result.x();
                part.yScale = initialScale.y() + result.y();
                part.zScale = initialScale.z() + result.z();
            }
        }
    }

    /**
     * Static and limited to rotation channels: it sets absolute angles on any part, records
     * nothing in the tracking sets, and so never leads to a reset.
     */
    public static void applyExtraLimbRotationAnimation(ModelPart part, AnimationDefinition definition,
                                    float timeSeconds, String boneName, boolean holdLastFrame) {
        List<AnimationChannel> boneChannel = definition.boneAnimations().get(boneName);
        if (boneChannel == null) return;

        for (AnimationChannel channel : boneChannel) {
            // Position and scale channels are skipped here because no baseline is available to
            // this static method.
            if (channel.target() != AnimationChannel.Targets.ROTATION) continue;

            Vector3f result = interpolateChannel(channel, definition, timeSeconds, holdLastFrame);
            if (result == null) continue;

            part.xRot = result.x();
            part.yRot = result.y();
            part.zRot = result.z();
        }
    }
}
