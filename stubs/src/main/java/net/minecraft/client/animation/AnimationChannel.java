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

        // Catmull-Rom through the neighbouring keyframes.
        public static final Interpolation CATMULLROM = (dest, alpha, keyframes, from, to, scale) -> {
            Vector3f p0 = keyframes[Math.max(0, from - 1)].target();
            Vector3f p1 = keyframes[from].target();
            Vector3f p2 = keyframes[to].target();
            Vector3f p3 = keyframes[Math.min(keyframes.length - 1, to + 1)].target();
            dest.set(catmull(alpha, p0.x(), p1.x(), p2.x(), p3.x()),
                    catmull(alpha, p0.y(), p1.y(), p2.y(), p3.y()),
                    catmull(alpha, p0.z(), p1.z(), p2.z(), p3.z()));
            return dest.mul(scale);
        };

        private static float catmull(float t, float p0, float p1, float p2, float p3) {
            return 0.5F * (2.0F * p1 + (p2 - p0) * t + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t * t
                    + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t * t * t);
        }
    }
}
