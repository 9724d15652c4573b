// Stand-in for Minecraft's GameRenderer (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

// Holds the main camera; shaders are named placeholders.
public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() {
        return mainCamera;
    }

    public static ShaderInstance getPositionTexShader() {
        return POSITION_TEX;
    }

}
