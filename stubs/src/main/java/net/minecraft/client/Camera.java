// Stand-in for Minecraft's Camera (Minecraft is not served here): only what this mod calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

// The view point: position and angles, kept as set.
public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean detached;

    public Vec3 getPosition() {
        return position;
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public boolean isDetached() {
        return detached;
    }

    /** Stand-in helper: place the camera (the game would follow the player each frame). */
    public void setup(Vec3 position, float yRot, float xRot, boolean detached) {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
        this.detached = detached;
    }
}
