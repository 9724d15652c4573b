// Stand-in for Mojang's VertexConsumer (Mojang's libraries is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
