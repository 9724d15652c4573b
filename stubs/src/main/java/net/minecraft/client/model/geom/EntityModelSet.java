// Stand-in for Minecraft's EntityModelSet (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.client.model.ArmorStandModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

// Layer definitions by location; bakeLayer builds a ModelPart tree. Holds the vanilla layers the mod uses;
// the layers the mod registers (EntityRenderersEvent.RegisterLayerDefinitions) are added with register().
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public EntityModelSet() {
        roots.put(ModelLayers.PLAYER, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
        roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, true), 64, 64));
        LayerDefinition innerArmor = LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F), 64, 32);
        LayerDefinition outerArmor = LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F), 64, 32);
        roots.put(ModelLayers.PLAYER_INNER_ARMOR, innerArmor);
        roots.put(ModelLayers.PLAYER_OUTER_ARMOR, outerArmor);
        roots.put(ModelLayers.PLAYER_SLIM_INNER_ARMOR, innerArmor);
        roots.put(ModelLayers.PLAYER_SLIM_OUTER_ARMOR, outerArmor);
        roots.put(ModelLayers.ARMOR_STAND, ArmorStandModel.createBodyLayer());
        roots.put(ModelLayers.ARMOR_STAND_INNER_ARMOR, ArmorStandArmorModel.createBodyLayer(new CubeDeformation(0.5F)));
        roots.put(ModelLayers.ARMOR_STAND_OUTER_ARMOR, ArmorStandArmorModel.createBodyLayer(new CubeDeformation(1.0F)));
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.bakeRoot();
    }

    /** Stand-in helper: add (or replace) a layer definition. */
    public void register(ModelLayerLocation location, LayerDefinition definition) {
        roots.put(location, definition);
    }
}
