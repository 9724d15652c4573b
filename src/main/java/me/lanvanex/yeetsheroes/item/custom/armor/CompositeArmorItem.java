/*
 * Base class for armour that is drawn as a composite model. Subclasses provide getArmorModels, and
 * initializeClient hands Forge a client extension that builds a CompositeArmorModel from the baked
 * outer player-armour layer and that list each time a humanoid armour model is requested. The
 * vanilla model passed in is ignored.
 */
package me.lanvanex.yeetsheroes.item.custom.armor;

import java.util.function.Consumer;

import me.lanvanex.yeetsheroes.client.models.composite.CompositeArmorModel;
import me.lanvanex.yeetsheroes.client.models.composite.ICompositeArmor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public abstract class CompositeArmorItem extends ArmorItem implements ICompositeArmor {
    public CompositeArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // A new model is built and the layer is baked again on every call. The parts list
                // comes from the subclass, using the entity, stack and slot being rendered.
                return new CompositeArmorModel(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR),
                        getArmorModels(livingEntity, itemStack, equipmentSlot));
            }
        });
    }
}
