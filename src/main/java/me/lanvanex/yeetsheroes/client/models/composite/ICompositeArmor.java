package me.lanvanex.yeetsheroes.client.models.composite;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Optional interface for items that want composite armor rendering.
 */
public interface ICompositeArmor {

    /**
     * Get the list of layer models to render for this armor piece.
     */
    List<ArmorModelData> getArmorModels(LivingEntity livingEntity, ItemStack stack, EquipmentSlot slot);
}
