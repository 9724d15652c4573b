// Stand-in for Mojang's Axis (Mojang's libraries is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.math;

public interface Axis {
}
