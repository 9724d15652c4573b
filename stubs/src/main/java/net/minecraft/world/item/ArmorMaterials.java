// Stand-in for Minecraft's ArmorMaterials (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Vanilla's Leather has a dyeable layer plus an overlay layer, but here each material gets a
 * single layer.
 */
public class ArmorMaterials {
    public static final Holder<ArmorMaterial> LEATHER = register("leather", 1, 3, 2, 1, 15, SoundEvents.ARMOR_EQUIP_LEATHER, 0.0F, 0.0F,
            () -> Ingredient.of(Items.LEATHER));
    public static final Holder<ArmorMaterial> IRON = register("iron", 2, 6, 5, 2, 9, SoundEvents.ARMOR_EQUIP_IRON, 0.0F, 0.0F,
            () -> Ingredient.of(Items.IRON_INGOT));

    private static Holder<ArmorMaterial> register(String name, int boots, int chestplate, int leggings, int helmet, int enchantmentValue,
                                                  Holder<SoundEvent> sound, float toughness, float knockbackResistance,
                                                  Supplier<Ingredient> repair) {
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.LEGGINGS, leggings);
        defense.put(ArmorItem.Type.CHESTPLATE, chestplate);
        defense.put(ArmorItem.Type.HELMET, helmet);
        // Vanilla gives iron a BODY value of 5, but copying the chestplate value makes it 6 here.
        defense.put(ArmorItem.Type.BODY, chestplate);
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, id, new ArmorMaterial(defense, enchantmentValue, sound, repair,
                List.of(new ArmorMaterial.Layer(id)), toughness, knockbackResistance));
    }
}
