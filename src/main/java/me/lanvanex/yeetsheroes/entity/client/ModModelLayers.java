/*
 * Holds the client model layer identifiers for the missile and Captain America shield models, each
 * in the yeetsheroes namespace with layer name main.
 */
package me.lanvanex.yeetsheroes.entity.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {
    public static final ModelLayerLocation MISSILE =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "missile"), "main");
    public static final ModelLayerLocation CAPTAIN_AMERICA_SHIELD =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "captain_america_shield"), "main");
}
