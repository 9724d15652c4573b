package me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_i;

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

public class IronManMarkIHelmet extends CompositeArmorItem {
    /**
     * The layer location is public so that client code can use the same id for the model this
     * helmet refers to.
     */
    public static final ResourceLocation HELMET_MODEL = ResourceLocation.fromNamespaceAndPath("yeetsheroes", "iron_man_mark_i_helmet_model");

    public IronManMarkIHelmet(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public List<ArmorModelData> getArmorModels(LivingEntity entity, ItemStack stack, EquipmentSlot slot) {
        // List.of gives an immutable list, so callers cannot add parts to it.
        return List.of(new ArmorModelData(HELMET_MODEL, 0, 0, 0, 1, 1, 1, 0));
    }
}
