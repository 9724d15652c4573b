// Stand-in for Minecraft's AnimationChannel (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

// The keyframes of one bone for one target (position, rotation or scale).
public record AnimationChannel(Target target, Keyframe... keyframes) {

    /** Applies a value to a part: offset its position, rotation or scale. */
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    /** Blends keyframes[from] to keyframes[to] at progress alpha (0..1) into dest. */
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target SCALE = ModelPart::offsetScale;
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (dest, alpha, keyframes, from, to, scale) -> {
            Vector3f a = keyframes[from].target();
            Vector3f b = keyframes[to].target();
            return a.lerp(b, alpha, dest).mul(scale);
        };
    }
}
