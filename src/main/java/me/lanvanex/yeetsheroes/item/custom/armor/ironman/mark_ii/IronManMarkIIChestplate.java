/*
 * Supplies the model list used to render this chestplate. For any wearer, stack and slot it builds
 * the same two entries, a reactor model and a chestplate model, which differ only in model
 * location and final argument.
 */
package me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_ii;

import java.util.ArrayList;
import java.util.List;

import me.lanvanex.yeetsheroes.client.models.composite.ArmorModelData;
import me.lanvanex.yeetsheroes.item.custom.armor.CompositeArmorItem;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class IronManMarkIIChestplate extends CompositeArmorItem {
    public static final ResourceLocation CHESTPLATE_MODEL = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "iron_man_mark_ii_chestplate_model");
    public static final ResourceLocation ARC_REACTOR_MODEL = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "palladium_arc_reactor_mark_ii_model");

    public IronManMarkIIChestplate(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public List<ArmorModelData> getArmorModels(LivingEntity entity, ItemStack stack, EquipmentSlot slot) {
        List<ArmorModelData> models = new ArrayList<>();

        models.add(new ArmorModelData(ARC_REACTOR_MODEL, 0, 0, 0, 1, 1, 1, 0));
        models.add(new ArmorModelData(CHESTPLATE_MODEL, 0, 0, 0, 1, 1, 1, 1));

        return models;
    }
}
