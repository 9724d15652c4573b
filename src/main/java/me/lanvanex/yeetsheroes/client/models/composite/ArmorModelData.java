/*
 * Holds the settings of one composite armor layer as final values fixed in the constructor and
 * read through getters, with no setters.
 */
package me.lanvanex.yeetsheroes.client.models.composite;

import net.minecraft.resources.ResourceLocation;

/**
 * One layer of a composite armor model: the layer to bake, its offset and scale, and its render order.
 */
public class ArmorModelData {
    /**
     * Only a reference to a layer; nothing is baked here.
     */
    private final ResourceLocation layerLocation;
    private final float offsetX;
    private final float offsetY;
    private final float offsetZ;
    private final float scaleX;
    private final float scaleY;
    private final float scaleZ;
    private final int renderPriority;

    /**
     * Values are stored as given, with no checks: a null location, a zero or negative scale and
     * any priority, including duplicates, are all accepted.
     */
    public ArmorModelData(ResourceLocation layerLocation, float offsetX, float offsetY, float offsetZ,
                          float scaleX, float scaleY, float scaleZ, int renderPriority) {
        this.layerLocation = layerLocation;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
        this.renderPriority = renderPriority;
    }

    public ResourceLocation getLayerLocation() {
        return layerLocation;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleZ() {
        return scaleZ;
    }

    /** Lower priorities render first. */
    public int getRenderPriority() {
        return renderPriority;
    }
}
