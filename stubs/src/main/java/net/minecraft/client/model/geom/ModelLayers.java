// Stand-in for Minecraft's ModelLayers (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

// The vanilla layers the mod bakes (their definitions are in EntityModelSet).
public class ModelLayers {
    public static final ModelLayerLocation PLAYER = create("player", "main");
    public static final ModelLayerLocation PLAYER_SLIM = create("player_slim", "main");
    public static final ModelLayerLocation PLAYER_INNER_ARMOR = create("player", "inner_armor");
    public static final ModelLayerLocation PLAYER_OUTER_ARMOR = create("player", "outer_armor");
    public static final ModelLayerLocation PLAYER_SLIM_INNER_ARMOR = create("player_slim", "inner_armor");
    public static final ModelLayerLocation PLAYER_SLIM_OUTER_ARMOR = create("player_slim", "outer_armor");
    public static final ModelLayerLocation ARMOR_STAND = create("armor_stand", "main");
    public static final ModelLayerLocation ARMOR_STAND_INNER_ARMOR = create("armor_stand", "inner_armor");
    public static final ModelLayerLocation ARMOR_STAND_OUTER_ARMOR = create("armor_stand", "outer_armor");

    private static ModelLayerLocation create(String model, String layer) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", model), layer);
    }
}
