// Stand-in for Mojang's Axis (Mojang's libraries is not served here): only what this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

// A rotation axis: gives the quaternion for an angle around it (joml does the maths).
@FunctionalInterface
public interface Axis {
    Axis XN = radians -> new Quaternionf().rotationX(-radians);
    Axis XP = radians -> new Quaternionf().rotationX(radians);
    Axis YP = radians -> new Quaternionf().rotationY(radians);
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
