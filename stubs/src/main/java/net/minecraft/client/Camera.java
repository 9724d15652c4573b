// Stand-in for Minecraft's Camera (Minecraft is not served here): only what this mod calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

// The view point: position and angles, kept as set (Minecraft.renderLevel places it).
public class Camera {
    private Vec3 position = Vec3.ZERO;

    public Vec3 getPosition() {
        return position;
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    protected void setRotation(float yRot, float xRot) {
    }
}
