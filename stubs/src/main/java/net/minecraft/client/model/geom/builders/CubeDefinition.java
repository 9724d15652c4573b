// Stand-in for Minecraft's CubeDefinition (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

// One box of a part definition: origin, size and deformation (texture offsets are not kept: nothing is drawn).
public final class CubeDefinition {
    private final float originX;
    private final float originY;
    private final float originZ;
    private final float sizeX;
    private final float sizeY;
    private final float sizeZ;
    private final CubeDeformation grow;

    CubeDefinition(float originX, float originY, float originZ, float sizeX, float sizeY, float sizeZ, CubeDeformation grow) {
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.grow = grow;
    }

    public ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube(originX - grow.growX, originY - grow.growY, originZ - grow.growZ,
                originX + sizeX + grow.growX, originY + sizeY + grow.growY, originZ + sizeZ + grow.growZ);
    }
}
