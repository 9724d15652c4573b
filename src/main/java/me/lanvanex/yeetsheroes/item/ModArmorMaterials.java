/*
 * Registers two armor materials in the built-in armor material registry when the class loads. Each
 * is built from per-slot defense, enchantability, toughness and a repair ingredient supplier. The
 * registry ID also names the material's single texture layer.
 */
package me.lanvanex.yeetsheroes.item;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public class ModArmorMaterials {
    public static final Holder<ArmorMaterial> IRON_MAN_MARK_I_ARMOR_MATERIAL = register("iron_man_mark_i", 2, 6, 5, 2, 9, 1.0f,
            () -> Ingredient.of(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get()));
    public static final Holder<ArmorMaterial> IRON_MAN_MARK_II_ARMOR_MATERIAL = register("iron_man_mark_ii", 3, 8, 6, 3, 12, 2.0f,
            () -> Ingredient.of(ModItems.TITANIUM_STEEL_ALLOY.get()));

    /**
     * The Supplier defers the ModItems lookup until the repair ingredient is asked for.
     */
    private static Holder<ArmorMaterial> register(String name, int boots, int chestplate, int leggings, int helmet,
                                                  int enchantmentValue, float toughness, Supplier<Ingredient> repairIngredient) {
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.LEGGINGS, leggings);
        defense.put(ArmorItem.Type.CHESTPLATE, chestplate);
        defense.put(ArmorItem.Type.HELMET, helmet);
        // The BODY slot reuses the chestplate value.
        defense.put(ArmorItem.Type.BODY, chestplate);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("yeetsheroes", name);
        // One layer named after the material ID, the iron equip sound, and zero knockback
        // resistance. The returned holder is what armor items reference.
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, id,
                new ArmorMaterial(defense, enchantmentValue, SoundEvents.ARMOR_EQUIP_IRON, repairIngredient,
                        List.of(new ArmorMaterial.Layer(id)), toughness, 0.0f));
    }
}
