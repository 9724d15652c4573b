// Stand-in for Minecraft's CubeListBuilder (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

// Collects the boxes of one part.
public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    /**
     * The texture offset is ignored, while the game's builder applies it to the boxes added after
     * it.
     */
    public CubeListBuilder texOffs(int xTexOffs, int yTexOffs) {
        return this;
    }

    /**
     * Sets no mirror flag, unlike the game's builder.
     */
    public CubeListBuilder mirror() {
        return this;
    }

    public CubeListBuilder addBox(float originX, float originY, float originZ, float width, float height, float depth) {
        return addBox(originX, originY, originZ, width, height, depth, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float originX, float originY, float originZ, float width, float height, float depth,
                                  CubeDeformation deformation) {
        cubes.add(new CubeDefinition(originX, originY, originZ, width, height, depth, deformation));
        return this;
    }

    public List<CubeDefinition> getCubes() {
        return List.copyOf(cubes);
    }
}
