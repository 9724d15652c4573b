/*
 * Defines two food profiles as constants for items to use. The shish kebab restores 15 nutrition
 * with a 1.8 saturation modifier. It has a 75% chance of Strength for 400 ticks (20 seconds) and
 * leaves a stick behind. The waste bottle can be drunk even when the player is full and eats
 * quickly. It always applies Blindness and Nausea for 30 seconds, Hunger III (amplifier 2) for 30
 * seconds and Wither II (amplifier 1) for 10 seconds, then returns a glass bottle.
 */
package me.lanvanex.yeetsheroes.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Items;

public class ModFoodProperties {
    public static final FoodProperties SHISH_KEBAB = new FoodProperties.Builder().nutrition(15).saturationModifier(1.8f)
            .effect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 400), 0.75f)
            .usingConvertsTo(Items.STICK)
            .build();
    public static final FoodProperties WASTE_BOTTLE = new FoodProperties.Builder().alwaysEdible()
            .effect(new MobEffectInstance(MobEffects.BLINDNESS, 600), 1.0f)
            .effect(new MobEffectInstance(MobEffects.CONFUSION, 600), 1.0f)
            .effect(new MobEffectInstance(MobEffects.HUNGER, 600, 2), 1.0f)
            .effect(new MobEffectInstance(MobEffects.WITHER, 200, 1), 1.0f)
            .usingConvertsTo(Items.GLASS_BOTTLE)
            .fast()
            .build();
}
