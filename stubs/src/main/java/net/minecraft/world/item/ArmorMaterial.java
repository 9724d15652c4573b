// Stand-in for Minecraft's ArmorMaterial (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, int enchantmentValue, Holder<SoundEvent> equipSound,
                            Supplier<Ingredient> repairIngredient, List<ArmorMaterial.Layer> layers,
                            float toughness, float knockbackResistance) {
    public static final class Layer {
        /**
         * This stub's Layer drops all its arguments, unlike Minecraft's, which keeps them to
         * locate armour textures.
         */
        public Layer(ResourceLocation assetName, String suffix, boolean dyeable) {
        }

        public Layer(ResourceLocation assetName) {
            this(assetName, "", false);
        }
    }
}
