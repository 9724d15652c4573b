// Stand-in for Minecraft's ArmorStandArmorModel (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

// The armour layers of an armour stand: a plain humanoid (the stand-in has no ArmorStand entity, so LivingEntity).
public class ArmorStandArmorModel extends HumanoidModel<LivingEntity> {
    public ArmorStandArmorModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
        return LayerDefinition.create(HumanoidModel.createMesh(deformation, 0.0F), 64, 32);
    }
}
