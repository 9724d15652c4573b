// Stand-in for Minecraft's KeyframeAnimations (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

// Keyframe vectors and applying an animation to a model's parts.
public class KeyframeAnimations {
    /** Position offsets: Blockbench's y axis points the other way. */
    public static Vector3f posVec(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    /** Rotations given in degrees, kept in radians. */
    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }

    /** Applies the animation at the given time (milliseconds) to the parts found by bone name, scaled by scale. */
    public static void animate(Function<String, Optional<ModelPart>> partLookup, AnimationDefinition definition,
                               long accumulatedTime, float scale, Vector3f cache) {
        float seconds = accumulatedTime / 1000.0F;
        if (definition.looping() && definition.lengthInSeconds() > 0) {
            seconds = seconds % definition.lengthInSeconds();
        }
        for (Map.Entry<String, List<AnimationChannel>> entry : definition.boneAnimations().entrySet()) {
            Optional<ModelPart> part = partLookup.apply(entry.getKey());
            if (part.isEmpty()) {
                continue;
            }
            for (AnimationChannel channel : entry.getValue()) {
                Keyframe[] keyframes = channel.keyframes();
                if (keyframes.length == 0) {
                    continue;
                }
                int next = 0;
                while (next < keyframes.length && keyframes[next].timestamp() <= seconds) {
                    next++;
                }
                int from = Math.max(0, next - 1);
                int to = Math.min(keyframes.length - 1, next);
                float span = keyframes[to].timestamp() - keyframes[from].timestamp();
                float alpha = span > 0 ? Math.min(1.0F, Math.max(0.0F, (seconds - keyframes[from].timestamp()) / span)) : 0.0F;
                keyframes[to].interpolation().apply(cache, alpha, keyframes, from, to, scale);
                channel.target().apply(part.get(), cache);
            }
        }
    }
}
